package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View
import android.widget.TextView

/** How the coupon may be used, as one line of text. */
class CouponProductLimitationDescriptionViewHolder(itemView: View) : CouponProductViewHolder<String>(itemView) {
    override fun bind(data: String, position: Int) {
        (itemView as TextView).text = data
    }
}
