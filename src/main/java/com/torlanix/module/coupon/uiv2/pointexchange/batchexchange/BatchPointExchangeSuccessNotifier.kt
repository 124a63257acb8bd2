/*
 * Holds a one-shot success flag: consumePendingSuccess returns the stored value and resets it to
 * false.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange

object BatchPointExchangeSuccessNotifier {
    private var pendingSuccess = false

    fun markPendingSuccess() {
        pendingSuccess = true
    }

    fun consumePendingSuccess(): Boolean {
        val result = pendingSuccess
        pendingSuccess = false
        return result
    }
}
