/*
 * Outcome of a batch point exchange: an empty outcome, a success carrying the coupon id, or
 * failure.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data

sealed interface BatchPointExchangeResult {
    object Nothing : BatchPointExchangeResult

    class Success(val couponId: Long) : BatchPointExchangeResult

    object Failed : BatchPointExchangeResult
}
