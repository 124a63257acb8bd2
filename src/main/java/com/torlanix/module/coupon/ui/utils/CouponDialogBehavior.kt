package com.torlanix.module.coupon.ui.utils

import com.torlanix.module.coupon.uiv2.main.list.compose.CouponListEvent
import com.torlanix.module.coupon.uiv2.main.list.data.CollectingStatus

/**
 * The take-success dialog's text for a coupon taken from the coupon centre's list: the server's
 * message. Leaving the dialog asks nothing more, as the list has already been reloaded.
 */
class CouponDialogBehavior(event: CouponListEvent.CollectCoupon) : TakeCouponSuccessDialog.CouponDialogBehavior {
    override val message: String = (event.status as? CollectingStatus.Success)?.message.orEmpty()

    override fun onDismiss() = Unit
}
