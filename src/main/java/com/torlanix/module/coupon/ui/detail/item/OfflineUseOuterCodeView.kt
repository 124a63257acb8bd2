package com.torlanix.module.coupon.ui.detail.item

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.module.coupon.R

/** The code a coupon is redeemed with outside the shop (an outer redeem). */
class OfflineUseOuterCodeView(context: Context) : LinearLayout(context) {
    private val code: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.coupon_detail_outer_code, this)
        code = findViewById(R.id.coupon_detail_outer_code)
    }

    fun setCode(value: String) {
        code.text = value
    }
}
