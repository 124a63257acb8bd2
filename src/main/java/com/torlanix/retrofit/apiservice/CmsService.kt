/*
 * Fetches a CMS theme for a shop page as an RxJava Flowable instead of through a suspend call. The
 * Retrofit instance therefore needs an RxJava call adapter registered.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.cms.CmsTheme
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path

interface CmsService {

    @GET("/cms/v1/theme/{shopId}/{pageName}/{device}")
    fun getMainPageCmsTheme(
        @Path("shopId") shopId: Int,
        @Path("pageName") pageName: String,
        @Path("device") device: String
    ): Flowable<CmsTheme>

    companion object {
        const val DEVICE_APP = "app"
    }
}
