package com.torlanix.core.model.category

/** The sort orders of a product list, as the server names them. */
enum class OrderByEnum(val orderType: String) {
    Curator("Curator"),
    PriceDesc("PriceDesc"),
    PriceAsc("PriceAsc"),
    Newest("Newest"),
    PopularityView("PopularityView"),
    Sales("Sales"),
}
