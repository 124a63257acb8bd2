/*
 * Picks a placeholder drawable for a coupon type. Discount coupons, all-type coupons and a null
 * type share the generic e-coupon image that DefaultImageRes also names.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

import androidx.annotation.DrawableRes
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.R

@DrawableRes
internal val DefaultImageRes: Int = R.drawable.coupon_default_ecoupon


@DrawableRes
internal fun CouponType?.defaultImageFor(): Int {
    return when (this) {
        null, CouponType.All, CouponType.Discount -> R.drawable.coupon_default_ecoupon
        CouponType.Gift -> R.drawable.coupon_default_gift
        CouponType.Shipping -> R.drawable.coupon_default_shipping
        CouponType.Store, CouponType.ECouponCustom -> R.drawable.coupon_default_custom
    }
}
