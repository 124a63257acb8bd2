package com.torlanix.base.modulecontract.coupon

import java.math.BigDecimal

interface PointExchangeViewModel {
    /**
     * The amount is a BigDecimal, so the point value is passed without floating-point rounding.
     */
    fun exchangePoint(point: BigDecimal)
    fun executeAsync(block: suspend () -> Unit)
}
