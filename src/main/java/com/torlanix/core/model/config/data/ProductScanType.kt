package com.torlanix.core.model.config.data

/** What the product barcode scanner does; Poya scans need a logged-in member. */
enum class ProductScanType {
    Default,
    Poya,
}
