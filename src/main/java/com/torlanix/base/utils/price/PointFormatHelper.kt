package com.torlanix.base.utils.price

import com.torlanix.base.utils.LoyaltyPointFormatter

/** Whole points as members see them (grouped thousands), as [LoyaltyPointFormatter] writes them. */
object PointFormatHelper {
    @JvmStatic
    fun formatPoint(point: Int): String = LoyaltyPointFormatter.format(point.toBigDecimal())
}
