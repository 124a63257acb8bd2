/*
 * Inflates the store-info layout into this vertical LinearLayout and exposes its text views and
 * its two exchange-state groups. The caller fills in the store and shows one group or the other,
 * because the view itself sets no text or visibility.
 */
package com.torlanix.module.coupon.ui.detail.item

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.torlanix.module.coupon.R

/** The store where a coupon is exchanged: title, name, address, phone, and whether it can still exchange. */
class CouponDetailStoreInfoView(context: Context) : LinearLayout(context) {
    val title: TextView
    val storeName: TextView
    val address: TextView
    val tel: AppCompatTextView
    val canExchangeGroup: View
    val noExchangeGroup: View

    /**
     * The lookups only work after inflate has attached the layout's children to this view, so
     * inflate has to come first.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.coupon_detail_store_info, this)
        title = findViewById(R.id.coupon_detail_store_title)
        storeName = findViewById(R.id.coupon_detail_store_name)
        address = findViewById(R.id.coupon_detail_store_address)
        tel = findViewById(R.id.coupon_detail_store_tel)
        canExchangeGroup = findViewById(R.id.coupon_detail_store_can_exchange)
        noExchangeGroup = findViewById(R.id.coupon_detail_store_no_exchange)
    }
}
