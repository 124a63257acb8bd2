package com.torlanix.productcard.view.salepagegroup

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.torlanix.data.model.salepagev2info.SalePageGroupItem
import com.torlanix.utils.ActivityNavUtils

/** The other sale pages of a product's group; a tap opens that one's product page. Hidden without a group. */
class SalePageGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun bind(group: List<SalePageGroupItem>, currentSalePageId: Long) {
        removeAllViews()
        group.forEach { item ->
            addView(Button(context).apply {
                text = item.title
                isEnabled = item.salePageId != currentSalePageId
                setOnClickListener { ActivityNavUtils.navigateToSalePage(context, item.salePageId.toInt()) }
            })
        }
        visibility = if (group.isEmpty()) GONE else VISIBLE
    }
}
