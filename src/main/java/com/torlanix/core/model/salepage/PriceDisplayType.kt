package com.torlanix.core.model.salepage

/** How a product card shows its price. */
enum class PriceDisplayType {
    Price, Points, PointsPay;

    companion object {
        /** The API's name of the type; an unknown or missing one is Price. */
        fun from(value: String?): PriceDisplayType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Price
    }
}
