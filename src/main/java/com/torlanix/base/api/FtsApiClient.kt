/*
 * Reads the shop's settings from the FTS endpoints. Each suspend function calls the matching
 * FtsService GET with the shop id as a query parameter and unwraps the result with
 * getResponseBody. service must be assigned first, since it is lateinit.
 */
package com.torlanix.base.api

import com.torlanix.data.model.googleadmanager.GoogleAdManagerAdSettingResponse
import com.torlanix.data.model.jooii.CmsRecommendationSettingResponse
import com.torlanix.data.model.productcard.TemplateResponse
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig
import com.torlanix.data.model.salepage.ReelsConfigResponse
import com.torlanix.data.model.search.SearchConfigResponse
import com.torlanix.retrofit.getResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's feature-toggle service (FTS): search, recommendation, ads, template, reels and CMS settings. */
object FtsApiClient {
    /**
     * Set from outside before use. Reading it unset throws UninitializedPropertyAccessException on
     * the first call.
     */
    lateinit var service: FtsService

    suspend fun getSearchConfig(shopId: Int): SearchConfigResponse = service.getSearchConfig(shopId).getResponseBody()
    /**
     * version goes through as its own query parameter. For example, shopId 12 and version "2"
     * request /fts/v1/product-recommendation-config?shopId=12&version=2.
     */
    suspend fun getProductRecommendationConfig(shopId: Int, version: String): ProductRecommendationConfig =
        service.getProductRecommendationConfig(shopId, version).getResponseBody()
    suspend fun getGoogleAdManagerAdSetting(shopId: Int): GoogleAdManagerAdSettingResponse = service.getGoogleAdManagerAdSetting(shopId).getResponseBody()
    /**
     * type is sent as the type query parameter next to shopId, so each template kind is a separate
     * request.
     */
    suspend fun getTemplate(shopId: Int, type: String): TemplateResponse = service.getTemplate(shopId, type).getResponseBody()
    suspend fun getReelsConfig(shopId: Int): ReelsConfigResponse = service.getReelsConfig(shopId).getResponseBody()
    suspend fun getCmsRecommendationSetting(shopId: Int): CmsRecommendationSettingResponse = service.getCmsRecommendationSetting(shopId).getResponseBody()

    /**
     * These are Retrofit interface paths. They start with a slash, so they resolve against the
     * base URL's host and not against its path.
     */
    interface FtsService {
        @GET("/fts/v1/search-config")
        suspend fun getSearchConfig(@Query("shopId") shopId: Int): Response<SearchConfigResponse>

        @GET("/fts/v1/product-recommendation-config")
        suspend fun getProductRecommendationConfig(@Query("shopId") shopId: Int, @Query("version") version: String): Response<ProductRecommendationConfig>

        @GET("/fts/v1/google-ad-manager-setting")
        suspend fun getGoogleAdManagerAdSetting(@Query("shopId") shopId: Int): Response<GoogleAdManagerAdSettingResponse>

        @GET("/fts/v1/template")
        suspend fun getTemplate(@Query("shopId") shopId: Int, @Query("type") type: String): Response<TemplateResponse>

        @GET("/fts/v1/reels-config")
        suspend fun getReelsConfig(@Query("shopId") shopId: Int): Response<ReelsConfigResponse>

        @GET("/fts/v1/cms-recommendation-setting")
        suspend fun getCmsRecommendationSetting(@Query("shopId") shopId: Int): Response<CmsRecommendationSettingResponse>
    }
}
