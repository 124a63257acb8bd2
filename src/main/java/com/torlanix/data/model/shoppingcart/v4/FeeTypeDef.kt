package com.torlanix.data.model.shoppingcart.v4

/** How a shipping type's fee is set: a fixed fee, by weight (a fee table) or by the order's price (a price rule). */
enum class FeeTypeDef {
    Fixed, WeightBilling, PriceRule;

    companion object {
        @JvmStatic
        fun from(value: String?): FeeTypeDef = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Fixed
    }
}
