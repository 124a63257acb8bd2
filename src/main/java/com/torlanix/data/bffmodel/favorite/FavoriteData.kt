package com.torlanix.data.bffmodel.favorite

import com.torlanix.core.model.bffmodel.scalar.MetaFieldModel
import com.torlanix.core.model.date.NyTimestamp
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.bffmodel.salepage.DisplayPointsPayPair
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import java.math.BigDecimal

/** A product on the member's favourite list as the BFF sends it. */
data class FavoriteData(
    val salePageId: Long? = null,
    val title: String? = null,
    val picUrl: String? = null,
    val sellingStartDateTime: NyTimestamp = NyTimestamp(0),
    val suggestPrice: BigDecimal? = null,
    val price: BigDecimal? = null,
    val priceDisplayType: PriceDisplayType = PriceDisplayType.Price,
    val pairsPrice: BigDecimal? = null,
    val pairsPoints: Long? = null,
    val displayPointsPayPairs: List<DisplayPointsPayPair>? = null,
    val displayTags: List<DisplayTagGroup>? = null,
    val pricePromotions: List<PricePromotion>? = null,
    val isShowSellingStartDateTime: Boolean = false,
    val listingStartDateTime: NyTimestamp = NyTimestamp(0),
    val enableIsComingSoon: Boolean = false,
    val metafields: MetaFieldModel? = null,
)
