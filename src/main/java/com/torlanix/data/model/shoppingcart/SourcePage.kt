package com.torlanix.data.model.shoppingcart

/** The page the SKU picker opens from, as the SKU pop-up info's sourcePage. */
enum class SourcePage { SalePage }
