/*
 * Shows the price in large highlight-coloured text beside a struck-through suggested price. Both
 * text views are public, and setPrice sets both texts and whether the second one is visible.
 */
package com.torlanix.product.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.base.utils.ui.CmsColor
import java.math.BigDecimal

/** A product's price and, when higher, its suggested price struck through. */
class ProductPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val priceTextView = TextView(context).apply {
        // setTextSize(Float) takes scaled pixels; the padding below is in raw pixels.
        textSize = 22f
        setTextColor(CmsColor.getInstance().highlightColor)
    }
    val suggestPriceTextView = TextView(context).apply {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        setPadding(16, 0, 0, 0)
    }

    init {
        orientation = HORIZONTAL
        addView(priceTextView)
        addView(suggestPriceTextView)
    }

    fun setPrice(price: BigDecimal, suggestPrice: BigDecimal) {
        priceTextView.text = PriceFormatHelper.of(price).format()
        suggestPriceTextView.text = PriceFormatHelper.of(suggestPrice).format()
        // BigDecimal comparison ignores scale, so 100 against 100.00 counts as equal and the
        // suggested price is hidden.
        suggestPriceTextView.visibility = if (suggestPrice > price) VISIBLE else GONE
    }
}
