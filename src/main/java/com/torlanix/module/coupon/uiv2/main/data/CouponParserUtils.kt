package com.torlanix.module.coupon.uiv2.main.data

import android.content.Context
import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.data.model.ecoupon.v2.CouponDiscountType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.R
import java.math.BigDecimal

/** The texts a coupon ticket shows: its type, where it can be used and its discount. */
class CouponParserUtils(private val context: Context) {

    /** The type's name; a custom coupon shows its own name. */
    fun getTitle(type: CouponType?, customName: String): String = when (type) {
        CouponType.Gift -> context.getString(R.string.coupon_v2_type_gift)
        CouponType.Shipping -> context.getString(R.string.coupon_v2_type_shipping)
        CouponType.Store -> context.getString(R.string.coupon_v2_type_store)
        CouponType.ECouponCustom -> customName
        else -> context.getString(R.string.coupon_v2_type_discount)
    }

    /** Where the coupon can be used, then its custom and catalog labels. */
    fun getTags(
        isOnline: Boolean?,
        isOffline: Boolean?,
        isAppOnlyRedeem: Boolean,
        isCustomType: Boolean,
        isActivated: Boolean,
        couponCatalogList: List<ECouponPointListItem.Catalog>,
    ): List<String> = buildList {
        if (isOnline == true) add(context.getString(R.string.coupon_v2_tag_online))
        if (isOffline == true) add(context.getString(if (isAppOnlyRedeem) R.string.coupon_v2_tag_app_only else R.string.coupon_v2_tag_offline))
        if (isCustomType && isActivated) add(context.getString(R.string.coupon_v2_tag_activated))
        couponCatalogList.mapNotNullTo(this) { it.CatalogName }
    }

    /** A gift's condition: the order amount it needs, and whether a product must be bought. */
    fun getGiftCondition(priceThreshold: BigDecimal, isProductRequired: Boolean): String = listOfNotNull(
        priceThreshold.takeIf { it.signum() > 0 }?.let { context.getString(R.string.coupon_v2_price_threshold, it.stripTrailingZeros().toPlainString()) },
        context.getString(R.string.coupon_v2_product_required).takeIf { isProductRequired },
    ).joinToString("\n")

    /** A discount's condition: the pieces or order amount it needs, and whether only some products count. */
    fun getThresholdCondition(isApplicableForSomeProducts: Boolean, pieceThreshold: Int, priceThreshold: BigDecimal): String = listOfNotNull(
        context.getString(R.string.coupon_v2_piece_threshold, pieceThreshold).takeIf { pieceThreshold > 0 },
        priceThreshold.takeIf { it.signum() > 0 && pieceThreshold <= 0 }
            ?.let { context.getString(R.string.coupon_v2_price_threshold, it.stripTrailingZeros().toPlainString()) },
        context.getString(R.string.coupon_v2_some_products).takeIf { isApplicableForSomeProducts },
    ).joinToString("\n")

    /** The discount: an amount or percent off, free shipping, or a gift. */
    fun getDescription(
        type: CouponType?,
        discountType: CouponDiscountType?,
        discountPrice: BigDecimal?,
        discountPercent: BigDecimal,
    ): String = when (discountType) {
        CouponDiscountType.ByPrice, CouponDiscountType.FreeShippingByPrice ->
            context.getString(R.string.coupon_v2_price_off, (discountPrice ?: BigDecimal.ZERO).stripTrailingZeros().toPlainString())
        CouponDiscountType.ByPercent, CouponDiscountType.FreeShippingByPercent ->
            context.getString(R.string.coupon_v2_percent_off, discountPercent.stripTrailingZeros().toPlainString())
        CouponDiscountType.FreeShipping -> context.getString(R.string.coupon_v2_type_shipping)
        CouponDiscountType.Gift -> context.getString(R.string.coupon_v2_type_gift)
        null -> getTitle(type, "")
    }
}
