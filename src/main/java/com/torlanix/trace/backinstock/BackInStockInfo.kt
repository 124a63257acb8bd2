package com.torlanix.trace.backinstock

import com.torlanix.core.model.bffmodel.scalar.MetaFieldModel
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.bffmodel.salepage.DisplayPointsPayPair
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import java.math.BigDecimal

/** A product the member asked to be told about when it is back in stock. */
data class BackInStockInfo(
    val salePageId: Int,
    val skuId: Int?,
    val title: String,
    val picUrl: String,
    val isSoldOut: Boolean,
    val suggestPrice: BigDecimal?,
    val price: BigDecimal,
    val priceDisplayType: PriceDisplayType = PriceDisplayType.Price,
    val pairsPrice: BigDecimal = BigDecimal.ZERO,
    val pairsPoints: Int = 0,
    val displayPointsPayPairs: List<DisplayPointsPayPair>? = null,
    val displayTags: List<DisplayTagGroup> = emptyList(),
    val pricePromotions: List<PricePromotion> = emptyList(),
    val metafields: MetaFieldModel? = null,
)
