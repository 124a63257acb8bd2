package com.torlanix.module.coupon.model

import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.isQuickRedeemEligible

/**
 * Whether this is an **offline** custom-coupon (eCouponCustom) campaign: its type
 * is `ECouponCustom`, it is not online and it is offline.
 */
private fun Coupon.isOfflineEcouponCustom(): Boolean {
    // scopeCode wins over couponName, and a blank value becomes the empty string before the type
    // lookup.
    val type = CouponType.from((scopeCode ?: couponName)?.takeIf { it.isNotBlank() }.orEmpty())
    return type == CouponType.ECouponCustom && isOnline.not() && isOffline
}

/**
 * True for an offline eCouponCustom campaign whose usage store lines are not blank.
 */
fun Coupon.isCustomEcouponQuickRedeemable(): Boolean =
    isOfflineEcouponCustom() && !pictureUrl.isNullOrBlank()

/**
 * True for an offline coupon that is not a quick-redeemable custom coupon and
 * passes the quick-redeem eligibility check.
 */
fun Coupon.isQuickRedeemable(): Boolean {
    // Quick-redeemable custom coupons and online coupons are excluded.
    if (isCustomEcouponQuickRedeemable()) return false
    if (isOffline.not()) return false
    // A missing verificationType is passed as null rather than skipping the check.
    return isQuickRedeemEligible(
        verificationType?.toCouponVerificationType(),
        quickRedeemInfo,
        couponName,
        scopeCode
    )
}
