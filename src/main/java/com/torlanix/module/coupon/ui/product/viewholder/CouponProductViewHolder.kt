package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the coupon product page that shows one item of type T. */
abstract class CouponProductViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: T, position: Int)
}
