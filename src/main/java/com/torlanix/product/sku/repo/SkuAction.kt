package com.torlanix.product.sku.repo

/** What the SKU picker does with the chosen spec. */
enum class SkuAction { ReelMode, AddToCart }
