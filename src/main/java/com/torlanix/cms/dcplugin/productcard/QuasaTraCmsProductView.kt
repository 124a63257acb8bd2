package com.torlanix.cms.dcplugin.productcard

import android.content.Context
import android.widget.FrameLayout
import com.torlanix.productcard.view.ProductCardView

/** A design-cloud page's product card: the card of the list stored under [widgetKey]. */
class QuasaTraCmsProductView(context: Context, widgetKey: String) : FrameLayout(context) {
    val productCardView = ProductCardView(context, getViewModelKey(widgetKey))

    init {
        addView(productCardView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setHeightWidthRatio(ratio: Double) = productCardView.setHeightWidthRatio(ratio)
}
