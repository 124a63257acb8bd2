package com.torlanix.data.bffmodel.salepage

import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import java.math.BigDecimal

/** A product of a sale page's hot list as the BFF sends it. */
data class SalePageHotInfo(
    val salePageId: Int,
    val title: String,
    val picUrl: String,
    val suggestPrice: BigDecimal,
    val price: BigDecimal,
    val priceDisplayType: PriceDisplayType = PriceDisplayType.Price,
    val pairsPrice: BigDecimal = BigDecimal.ZERO,
    val pairsPoints: Int = 0,
    val displayPointsPayPairs: List<DisplayPointsPayPair>? = null,
    val displayTags: List<DisplayTagGroup> = emptyList(),
    val pricePromotions: List<PricePromotion> = emptyList(),
)
