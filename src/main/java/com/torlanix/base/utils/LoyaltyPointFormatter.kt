package com.torlanix.base.utils

import java.math.BigDecimal
import java.text.DecimalFormat

/** Points as shown to members: grouped thousands, decimals only when there are some. */
object LoyaltyPointFormatter {
    @JvmStatic
    fun format(point: BigDecimal): String = DecimalFormat("#,##0.##").format(point)
}
