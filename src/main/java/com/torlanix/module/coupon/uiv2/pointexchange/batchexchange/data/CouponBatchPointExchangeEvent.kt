/*
 * UI events for batch point exchange: nothing, dismiss, a confirm dialog carrying a quantity, or a
 * failure dialog carrying a message.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data

sealed interface CouponBatchPointExchangeEvent {
    object Nothing : CouponBatchPointExchangeEvent

    object Dismiss : CouponBatchPointExchangeEvent

    class ShowConfirmDialog(val quantity: Int) : CouponBatchPointExchangeEvent

    class ShowFailedDialog(val message: String) : CouponBatchPointExchangeEvent
}
