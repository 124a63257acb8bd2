package com.torlanix.productcard.data

/** What a product card shows besides the product. */
data class ProductCardViewOption(val isShowAddToCartButton: Boolean = true) {
    companion object {
        val Default = ProductCardViewOption()
    }
}
