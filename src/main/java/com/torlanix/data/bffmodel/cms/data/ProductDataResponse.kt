package com.torlanix.data.bffmodel.cms.data

import com.torlanix.core.model.point.DisplayPointsPayPairs
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PromotionPrice
import java.math.BigDecimal

/** A product of a CMS block as the BFF sends it. */
data class ProductDataResponse(
    val salePageId: Long? = null,
    val title: String? = null,
    val isDynamicPic: Boolean? = null,
    val dynamicPicUrl: String? = null,
    val picUrl: String? = null,
    val picList: List<String>? = null,
    val sellingQty: Int? = null,
    val sellingStartDateTime: Long? = null,
    val price: BigDecimal? = null,
    val suggestPrice: BigDecimal? = null,
    val priceDisplayType: PriceDisplayType? = null,
    val pairsPrice: BigDecimal? = null,
    val pairsPoints: Long? = null,
    val displayPointsPayPairsList: List<DisplayPointsPayPairs>? = null,
    val soldOutActionType: String? = null,
    val displayTags: List<DisplayTagGroup>? = null,
    val pricePromotions: List<PromotionPrice>? = null,
    val statusDef: String? = null,
    val salePageCode: String? = null,
    val isRestricted: Boolean? = null,
    val listingStartDateTime: Long? = null,
    val isShowSellingStartDateTime: Boolean? = null,
    val enableIsComingSoon: Boolean? = null,
    val metafields: Map<String, Any?>? = null,
)
