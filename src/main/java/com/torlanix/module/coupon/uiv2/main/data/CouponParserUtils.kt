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
        isOnline: Boolean,
        isOffline: Boolean,
        isAppOnlyRedeem: Boolean,
        isCustomType: Boolean,
        isActivated: Boolean,
        couponCatalogList: List<ECouponPointListItem.Catalog>,
    ): List<String> = buildList {
        if (isOnline) add(context.getString(R.string.coupon_v2_tag_online))
        if (isOffline) add(context.getString(if (isAppOnlyRedeem) R.string.coupon_v2_tag_app_only else R.string.coupon_v2_tag_offline))
        if (isCustomType && isActivated) add(context.getString(R.string.coupon_v2_tag_activated))
        couponCatalogList.mapNotNullTo(this) { it.CatalogName }
    }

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
