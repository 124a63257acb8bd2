package com.torlanix.core.model.salepage

/** How a product card shows its price. */
enum class PriceDisplayType { Price, Points, PointsPay }
