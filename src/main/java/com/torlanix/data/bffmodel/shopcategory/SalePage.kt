package com.torlanix.data.bffmodel.shopcategory

import com.torlanix.core.model.bffmodel.scalar.MetaFieldModel
import com.torlanix.core.model.date.NyTimestamp
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.bffmodel.salepage.DisplayPointsPayPair
import com.torlanix.data.model.promotionprice.PricePromotion
import java.math.BigDecimal

/** A product (sale page) as the product cards show it. */
data class SalePage(
    val pageId: Int,
    val currentPrice: BigDecimal,
    val title: String,
    val isWishListed: Boolean,
    val titleExtension: String?,
    val picList: List<String>?,
    val mainPicUrl: String?,
    val originalPrice: BigDecimal?,
    val isSoldOut: Boolean,
    val sellingStartDateTime: NyTimestamp,
    val soldOutActionType: String?,
    val priceDisplayType: PriceDisplayType,
    val salepageSpecialPrice: BigDecimal,
    val salepageSpecialPoints: Int,
    val displayPointsPayPairsList: List<DisplayPointsPayPair>?,
    val displayTags: List<String>,
    val pricePromotions: List<PricePromotion>,
    val isNeedRedemption: Boolean,
    val listingStartDateTime: NyTimestamp,
    val isShowSellingStartDateTime: Boolean,
    val cartButtonIsComingSoon: Boolean,
    val metaFieldModel: MetaFieldModel,
    val showCartButtonType: Boolean,
    val skuId: Long?,
    val skuOuterId: String?,
)
