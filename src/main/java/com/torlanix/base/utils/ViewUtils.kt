package com.torlanix.base.utils

import android.view.View
import java.math.RoundingMode
import java.text.DecimalFormat

/** A view of this view's tree, looked up on first use: `val title: TextView by itemView.bindView(R.id.title)`. */
fun <T : View> View.bindView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }

/** This number with exactly [digits] decimals, rounded half up: 4.25 to 1 digit is "4.3". */
fun Number.toDecimalString(digits: Int): String =
    DecimalFormat("0" + if (digits > 0) "." + "0".repeat(digits) else "").apply { roundingMode = RoundingMode.HALF_UP }
        .format(toDouble())
