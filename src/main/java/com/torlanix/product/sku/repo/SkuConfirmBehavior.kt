package com.torlanix.product.sku.repo

/** What the SKU picker's confirm does: add to the cart, add and go to the cart, or hand the SKU to a promotion basket. */
enum class SkuConfirmBehavior { AddToCart, BuyNow, AddToBasket }
