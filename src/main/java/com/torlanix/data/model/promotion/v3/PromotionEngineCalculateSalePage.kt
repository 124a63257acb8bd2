package com.torlanix.data.model.promotion.v3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An item already in a promotion's basket. */
@Parcelize
data class PromotionEngineCalculateSalePage(val salePageId: Long, val saleProductSKUId: Long, val qty: Int) : Parcelable
