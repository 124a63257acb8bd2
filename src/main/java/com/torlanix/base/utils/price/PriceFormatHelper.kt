package com.torlanix.base.utils.price

import java.math.BigDecimal
import java.text.DecimalFormat

/** A price as the app shows it: "$1,234" (up to two decimals). */
class PriceFormatHelper private constructor(private val price: BigDecimal?) {
    fun format(): CharSequence = "$" + DecimalFormat("#,##0.##").format(price ?: BigDecimal.ZERO)

    companion object {
        @JvmStatic
        fun of(price: BigDecimal?) = PriceFormatHelper(price)

        /** A server wording with its prices ("$1000", "$ 99.5") in the app's price format ("$1,000", "$99.5"). */
        @JvmStatic
        fun parseWordingPrice(wording: String?): String? =
            wording?.replace(Regex("""\$\s*(\d+(?:\.\d+)?)""")) { of(BigDecimal(it.groupValues[1])).format() }
    }
}
