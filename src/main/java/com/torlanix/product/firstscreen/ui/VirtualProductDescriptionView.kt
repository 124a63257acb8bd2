package com.torlanix.product.firstscreen.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** How a virtual product (a ticket, a voucher) is delivered; hidden for a physical one. */
class VirtualProductDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setDescription(description: String?) {
        text = description
        visibility = if (description.isNullOrEmpty()) GONE else VISIBLE
    }
}
