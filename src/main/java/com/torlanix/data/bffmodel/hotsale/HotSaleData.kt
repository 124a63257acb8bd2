package com.torlanix.data.bffmodel.hotsale

import com.torlanix.core.model.bffmodel.scalar.MetaFieldModel
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.bffmodel.salepage.DisplayPointsPayPair
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import java.math.BigDecimal

/** A product of the hot-sale ranking as the BFF sends it. */
data class HotSaleData(
    val salePageId: Long? = null,
    val title: String? = null,
    val picUrl: String? = null,
    val suggestPrice: BigDecimal? = null,
    val price: BigDecimal? = null,
    val priceDisplayType: PriceDisplayType = PriceDisplayType.Price,
    val pairsPrice: BigDecimal? = null,
    val pairsPoints: Long? = null,
    val displayPointsPayPairs: List<DisplayPointsPayPair>? = null,
    val displayTags: List<DisplayTagGroup>? = null,
    val pricePromotions: List<PricePromotion> = emptyList(),
    val isRestricted: Boolean = false,
    val metafields: MetaFieldModel? = null,
)
