/*
 * Builds a product cell in code: a vertical LinearLayout holding a title TextView and a price
 * TextView, which bind fills.
 */
package com.torlanix.module.infomodule.ui.detail.viewholder

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.infomodule.InfoModuleCommonDetailDataItemList
import com.torlanix.base.utils.price.PriceFormatHelper

/** A product of the module, in a two-column grid cell: its title and price. */
class InfoModuleGridViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
    orientation = LinearLayout.VERTICAL
    /**
     * Full width, so the cell fills its grid column.
     */
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {
    val title = TextView(parent.context)
    val price = TextView(parent.context)

    init {
        (itemView as LinearLayout).apply {
            addView(title)
            addView(price)
        }
    }

    fun bind(item: InfoModuleCommonDetailDataItemList) {
        title.text = item.title
        // A null price shows as an empty string; otherwise PriceFormatHelper formats it.
        price.text = item.price?.let { PriceFormatHelper.of(it).format() } ?: ""
    }
}
