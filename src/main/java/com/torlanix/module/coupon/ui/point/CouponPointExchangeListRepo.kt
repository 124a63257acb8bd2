package com.torlanix.module.coupon.ui.point

/** The point-exchange list's data; what the coupon detail takes from it is the refund callback. */
class CouponPointExchangeListRepo {
    /** The outcome of cancelling a point exchange. */
    interface OnRefundECouponExchangePointCallBack {
        fun onSuccess()

        fun onError(error: Throwable)
    }
}
