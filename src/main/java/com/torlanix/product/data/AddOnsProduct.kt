package com.torlanix.product.data

import com.torlanix.base.config.SoldOutActionType
import java.math.BigDecimal

/** An add-on product offered with a sale page. */
data class AddOnsProduct(
    val salePageId: Int,
    val title: String,
    val picUrl: String,
    val isSoldOut: Boolean,
    val soldOutActionType: SoldOutActionType,
    val price: BigDecimal,
    val suggestPrice: BigDecimal,
    val hasSuggestPrice: Boolean,
)
