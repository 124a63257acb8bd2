/*
 * Calls the popup service and turns its answers into the popup's model types, passing the shop id
 * from NyConfigV2 on every call. The config answer arrives as a raw body and is decoded here with
 * a lenient Json, while the product and audience answers arrive already parsed. The service sits
 * in the companion and must be assigned before the first call, or the lateinit read throws.
 */
package com.torlanix.module.promopopup.data

import com.torlanix.category.productcardcomponent.ProductCardEntity
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.model.promopopup.PopupConfig
import com.torlanix.core.model.promopopup.PopupProduct
import com.torlanix.retrofit.apiservice.PromoPopupService
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.math.BigDecimal

/** The promo popup's server calls (PromoPopupService, set by ApiServiceHelper with the other services). */
class PromoPopupRemoteDataSource {

    @Serializable
    private class ConfigResponse(@SerialName("ReturnCode") val returnCode: String? = null, @SerialName("Data") val data: PopupConfig? = null)

    /** Null when the server has no config for the shop or cannot be reached. */
    suspend fun fetchConfig(visitorId: String): PopupConfig? {
        val body = service.getConfig(NyConfigV2.getShopId(), visitorId).body() ?: return null
        /**
         * A return code other than SUCCESS gives null even when Data is set; a malformed body
         * throws, and the repository's runCatching turns that into a null config.
         */
        return json.decodeFromString<ConfigResponse>(body.string()).takeIf { it.returnCode == SUCCESS }?.data
    }

    suspend fun fetchProducts(query: String, showBadge: Boolean): List<PopupProduct>? {
        val response = service.getProductList(NyConfigV2.getShopId(), query, showBadge).body()
        // A missing body fails here too, since its return code reads as null; null means the
        // products are unavailable, unlike an empty list.
        if (response?.returnCode != SUCCESS) return null
        // Success with no Data gives an empty list; missing fields fall back to empty strings and
        // zero prices.
        return response.data.orEmpty().map { p ->
            PopupProduct(
                ProductCardEntity(
                    salePageId = p.salePageId,
                    salePageCode = p.salePageCode.orEmpty(),
                    title = p.title.orEmpty(),
                    multiplePicUrls = listOfNotNull(p.picUrl),
                    singlePicUrl = p.picUrl.orEmpty(),
                    price = p.price ?: BigDecimal.ZERO,
                    suggestPrice = p.suggestPrice ?: BigDecimal.ZERO,
                    displayPointsPayPairsList = emptyList(),
                    isSoldOut = p.isSoldOut,
                    isComingSoon = false,
                ),
            )
        }
    }

    /**
     * The return code is not checked: a missing body or Data gives an empty set.
     */
    suspend fun fetchAudienceIds(memberCode: String): Set<Long> =
        service.getMemberAudienceList(NyConfigV2.getShopId(), memberCode).body()?.data.orEmpty().toSet()

    companion object {
        private const val SUCCESS = "API0001"
        private val json = Json { ignoreUnknownKeys = true }

        lateinit var service: PromoPopupService
    }
}
