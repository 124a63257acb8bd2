package com.torlanix.productcard.data

/** The order a product list's server sent its products in. */
enum class ProductCardOrderBy { Newest, PriceHighToLow, PriceLowToHigh, Sales, Curator }
