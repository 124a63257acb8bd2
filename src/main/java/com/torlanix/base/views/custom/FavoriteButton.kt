package com.torlanix.base.views.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torlanix.base.utils.ui.CmsColor

/** A product's favourite mark: filled when the member keeps the product among the favourites. */
class FavoriteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var isFavorite: Boolean = false
        set(value) {
            field = value
            text = if (value) "♥" else "♡"
        }

    init {
        textSize = 24f
        setTextColor(CmsColor.getInstance().highlightColor)
        isFavorite = false
    }
}
