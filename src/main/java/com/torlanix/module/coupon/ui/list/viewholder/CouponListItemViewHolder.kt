package com.torlanix.module.coupon.ui.list.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of one coupon-list row; each row type extends it. */
open class CouponListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
