/*
 * Two Rx reads of shop data, each returning a Flowable that the call adapter subscribes on the io
 * scheduler.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.shopinfo.ShopInfo
import com.torlanix.data.model.shopstaticsetting.ShopStaticSetting
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The shop's info and static settings. */
interface ShopService {

    /**
     * shopId fills the path segment, so it is part of the URL path, not a query parameter.
     */
    @GET("/webapi/Shop/GetShopInfo/{shopId}")
    fun getShopInfo(@Path("shopId") shopId: Int): Flowable<ShopInfo>

    @GET("/webapi/ShopStaticSetting/GetShopStaticSettingByGroupNameKey")
    fun getGetShopStaticSettingByGroupNameKey(
        @Query("shopId") shopId: Int,
        @Query("groupName") groupName: String,
        @Query("key") key: String,
    ): Flowable<ShopStaticSetting>
}
