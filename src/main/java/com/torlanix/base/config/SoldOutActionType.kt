package com.torlanix.base.config

/** What a sold-out product card offers: nothing (out of stock), no restock, or a back-in-stock alert. */
enum class SoldOutActionType {
    OUT_OF_STOCK, NO_RESTOCK, BACK_IN_STOCK_ALERT;

    companion object {
        /** The API's name of the action (e.g. "NoRestock", "BackInStockAlert"); an unknown or missing one is OUT_OF_STOCK. */
        fun from(value: String?): SoldOutActionType =
            entries.firstOrNull { it.name.replace("_", "").equals(value, ignoreCase = true) } ?: OUT_OF_STOCK
    }
}
