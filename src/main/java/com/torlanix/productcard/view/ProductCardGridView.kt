/*
 * Builds a vertical card of two text views added in init; bind fills them with the sale page's
 * title and its currentPrice, formatted by PriceFormatHelper.
 */
package com.torlanix.productcard.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.data.bffmodel.shopcategory.SalePage
import com.torlanix.productcard.data.ProductCardViewOption
import com.torlanix.base.utils.price.PriceFormatHelper

/** A product card of a grid: the product's title and price. */
class ProductCardGridView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val price = TextView(context)
    private var option = ProductCardViewOption.Default

    init {
        orientation = VERTICAL
        addView(title)
        addView(price)
    }

    fun setViewOption(option: ProductCardViewOption) {
        this.option = option
    }

    fun bind(salePage: SalePage) {
        title.text = salePage.title
        // Each bind overwrites both texts, so when the view is reused for another product none of
        // the earlier product's text stays.
        price.text = PriceFormatHelper.of(salePage.currentPrice).format()
    }
}
