package com.torlanix.base.utils

import android.widget.TextView
import com.torlanix.R

/** The sold-out wording of a buy button. */
object SoldOutTextUtil {
    @JvmStatic
    fun setSoldOutText(textView: TextView) {
        textView.setText(R.string.product_sold_out)
    }
}
