/*
 * Rebuilds its tag labels from scratch on each setTags call and skips null entries, so a list of
 * only nulls hides the view just as an empty list does.
 */
package com.torlanix.product.firstscreen.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.base.utils.ui.CmsColor

/** A product's tags, one framed label each; no tags hide it. */
class ProductTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setTags(tags: List<String?>) {
        removeAllViews()
        tags.filterNotNull().forEach { tag ->
            addView(TextView(context).apply {
                text = tag
                setTextColor(CmsColor.getInstance().highlightColor)
                // Padding values are pixels, not dp.
                setPadding(12, 4, 12, 4)
            })
        }
        visibility = if (childCount > 0) VISIBLE else GONE
    }
}
