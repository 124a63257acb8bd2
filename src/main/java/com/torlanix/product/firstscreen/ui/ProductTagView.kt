package com.torlanix.product.firstscreen.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.R

/** A row of small outlined tags (a product's system tags). */
class ProductTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setTags(tags: List<String?>) {
        removeAllViews()
        val density = resources.displayMetrics.density
        val color = context.getColor(R.color.cms_color_regularRed)
        tags.filterNot { it.isNullOrEmpty() }.forEach { tag ->
            addView(TextView(context).apply {
                text = tag
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                setTextColor(color)
                setPadding((4 * density).toInt(), (1 * density).toInt(), (4 * density).toInt(), (1 * density).toInt())
                background = GradientDrawable().apply { setStroke(density.toInt().coerceAtLeast(1), color) }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginEnd = (4 * density).toInt() })
        }
    }
}
