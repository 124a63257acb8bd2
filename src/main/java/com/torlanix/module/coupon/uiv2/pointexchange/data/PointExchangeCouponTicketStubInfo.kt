/*
 * Holds a coupon's id, its buttons and a doNotCountDown flag that defaults to false. Each
 * CouponButton pairs a CouponButtonType and a label with one of three ButtonAction values.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

import com.torlanix.module.coupon.uiv2.main.data.CouponButtonType

data class PointExchangeCouponTicketStubInfo(
    val couponId: Long,
    val buttons: List<CouponButton>,
    val doNotCountDown: Boolean = false,
) {

    data class CouponButton(
        val type: CouponButtonType,
        val text: String,
        val action: ButtonAction,
    )

    enum class ButtonAction {
        Exchange,
        NavigateToDetail,
        NoAction
    }
}
