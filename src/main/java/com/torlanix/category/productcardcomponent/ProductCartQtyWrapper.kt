package com.torlanix.category.productcardcomponent

/** How many of a card's product are in the shopping cart. */
data class ProductCartQtyWrapper(val qty: Int = 0)
