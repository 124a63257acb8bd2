package com.torlanix.data.model.salepage

/** The stock of one sale-page SKU. */
class SellingQty {
    @JvmField var SaleProductSKUId: Long = 0
    @JvmField var StockQty: Int = 0
}
