package com.torlanix.productcard

import com.torlanix.productcard.data.ProductCardImagePage
import com.torlanix.productcard.data.ProductCardSalePageInfo

/** A tap on a product card: on the card, or on one of its pictures. */
interface OnProductCardClickListener {
    fun onProductClick(info: ProductCardSalePageInfo)

    fun onProductImageClick(info: ProductCardSalePageInfo, clickedImage: ProductCardImagePage)
}
