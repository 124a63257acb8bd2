/*
 * Decides quick-redeem eligibility: the string overload resolves a coupon type and delegates to
 * the typed overload, which needs App verification, the enable flag and a quick-redeem type.
 */
package com.torlanix.data.model.ecoupon.v2

fun isQuickRedeemEligible(
    verificationType: CouponVerificationType?,
    isEnableQuickRedeem: Boolean,
    typeDef: String?,
    eCouponTypeDef: String?,
): Boolean {
    // A blank eCouponTypeDef falls back to typeDef, so ("", "X") resolves from "X".
    val typeDefString = eCouponTypeDef?.takeIf { it.isNotBlank() } ?: typeDef
    val resolvedTypeDef = typeDefString?.takeIf { it.isNotBlank() }?.let { CouponType.from(it) }
    return isQuickRedeemEligible(
        verificationType = verificationType,
        isEnableQuickRedeem = isEnableQuickRedeem,
        couponType = resolvedTypeDef,
    )
}

fun isQuickRedeemEligible(
    verificationType: CouponVerificationType?,
    isEnableQuickRedeem: Boolean,
    couponType: CouponType?,
): Boolean {
    if (verificationType != CouponVerificationType.App) {
        return false
    }
    if (!isEnableQuickRedeem) {
        return false
    }
    // A null coupon type yields false, since null == true is false.
    return couponType?.let { with(CouponType) { it.isQuickRedeemType() } } == true
}
