package com.torlanix.data.model.promotionprice

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A promotion's price for a product, as the product APIs send it. */
data class PromotionPrice(
    @SerializedName("PromotionId") val promotionId: Long,
    @SerializedName("Price") val price: BigDecimal,
)

/** A promotion price as the product cards show it. */
data class PricePromotion(val promotionId: Long, val price: BigDecimal) {
    companion object {
        /** A missing promotion price still makes one entry (id 0, price 0). */
        fun from(promotionPrice: PromotionPrice?) =
            PricePromotion(promotionPrice?.promotionId ?: 0, promotionPrice?.price ?: BigDecimal.ZERO)
    }
}

fun PromotionPrice.toPricePromotion(): PricePromotion = PricePromotion(promotionId, price)
