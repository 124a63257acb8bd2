package com.torlanix.product.data

import java.io.Serializable

/** Where a product listed in a list was added from, for tracking. */
data class SalePageListingAdditionalInfo(val listName: String? = null) : Serializable
