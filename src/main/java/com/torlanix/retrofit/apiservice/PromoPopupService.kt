/*
 * Declares the promo popup's three suspend calls and the Gson models for two of them. getConfig
 * returns the raw ResponseBody for the caller to parse. The product list and audience answers are
 * decoded into the classes below through their SerializedName keys.
 */
package com.torlanix.retrofit.apiservice

import com.google.gson.annotations.SerializedName
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import java.math.BigDecimal

/** The promo popup's web API: the campaigns, the products a popup lists and the member's audiences. */
interface PromoPopupService {
    /** The config's JSON (`Data`: campaigns and global rules), read with kotlinx-serialization (its templates are polymorphic). */
    @GET("/webapi/PromoPopup/GetConfig")
    suspend fun getConfig(@Query("shopId") shopId: Int, @Query("visitorId") visitorId: String): Response<ResponseBody>

    /**
     * query is sent as a single encoded string parameter, and showBadge as true or false.
     */
    @GET("/webapi/PromoPopup/GetProductList")
    suspend fun getProductList(
        @Query("shopId") shopId: Int,
        @Query("query") query: String,
        @Query("showBadge") showBadge: Boolean,
    ): Response<PromoPopupProductListResponse>

    @GET("/webapi/PromoPopup/GetMemberAudienceList")
    suspend fun getMemberAudienceList(@Query("shopId") shopId: Int, @Query("memberCode") memberCode: String): Response<PromoPopupAudienceResponse>
}

/**
 * Both fields are nullable, so a missing ReturnCode or Data reads as null, not as an error.
 */
data class PromoPopupProductListResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val data: List<PromoPopupProduct>?,
)

/**
 * salePageId and isSoldOut are non-null types. Gson sets fields reflectively, though, so a missing
 * key leaves 0 and false instead of failing.
 */
data class PromoPopupProduct(
    @SerializedName("SalePageId") val salePageId: Int,
    @SerializedName("SalePageCode") val salePageCode: String?,
    @SerializedName("Title") val title: String?,
    @SerializedName("PicUrl") val picUrl: String?,
    @SerializedName("Price") val price: BigDecimal?,
    @SerializedName("SuggestPrice") val suggestPrice: BigDecimal?,
    @SerializedName("IsSoldOut") val isSoldOut: Boolean,
)

/**
 * Data holds the member's audience ids as Longs. An absent list reads as null, not empty.
 */
data class PromoPopupAudienceResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val data: List<Long>?,
)
