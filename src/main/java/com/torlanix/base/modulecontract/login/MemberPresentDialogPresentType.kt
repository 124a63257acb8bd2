package com.torlanix.base.modulecontract.login

import androidx.annotation.StringRes
import com.torlanix.module.base.R

/** What a member's present holds, as the present dialog words it: one kind, or gifts (several or unnamed). */
enum class MemberPresentDialogPresentType(@StringRes val text: Int) {
    ECoupon(R.string.member_present_ecoupon),
    Point(R.string.member_present_point),
    OuterPresent(R.string.member_present_outer_present),
    Gift(R.string.member_present_gift);

    companion object {
        fun from(hasECoupon: Boolean, hasPoint: Boolean, hasOuterPresent: Boolean): MemberPresentDialogPresentType = when {
            listOf(hasECoupon, hasPoint, hasOuterPresent).count { it } != 1 -> Gift
            hasECoupon -> ECoupon
            hasPoint -> Point
            else -> OuterPresent
        }
    }
}
