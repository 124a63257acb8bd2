package com.torlanix.base.views.multiadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A view holder of a list with several item types, each holder binding its own element type. */
abstract class MultiViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(element: T, position: Int)
}
