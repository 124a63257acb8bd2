package com.torlanix.product.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A gift item of a regular order promotion.
 */
@Parcelize
data class RegularOrderPromotionGiftItem(
    val salePageId: Long,
    val name: String,
    val imageUrl: String,
    val qty: Int,
) : Parcelable
