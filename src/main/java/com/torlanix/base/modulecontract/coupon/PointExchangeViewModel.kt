package com.torlanix.base.modulecontract.coupon

import java.math.BigDecimal

interface PointExchangeViewModel {
    /** Run after an exchange changed the member's points, so the host can reload them. */
    var updateCallback: (suspend () -> Unit)?

    /**
     * The amount is a BigDecimal, so the point value is passed without floating-point rounding.
     */
    fun updateTotalLoyaltyPoint(point: BigDecimal)
}
