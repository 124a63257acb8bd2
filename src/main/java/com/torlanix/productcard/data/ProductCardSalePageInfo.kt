package com.torlanix.productcard.data

import android.content.Context
import com.torlanix.module.base.R

/** The product a card shows, as its taps report it. */
data class ProductCardSalePageInfo(val salePageId: Int, val salePageCode: String, val title: String)

/** One picture of a card's picture pager: the product's main picture or one of its others. */
data class ProductCardImagePage(val position: Int, val url: String)

/** The analytics content source of a tapped card picture. */
fun ProductCardImagePage.toTrackingContentSource(context: Context): String =
    context.getString(if (position == 0) R.string.product_card_main_image else R.string.product_card_other_image)
