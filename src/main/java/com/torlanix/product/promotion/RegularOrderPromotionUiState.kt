package com.torlanix.product.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A regular-order promotion as its detail sheet shows it: name, period and gifts. */
@Parcelize
data class RegularOrderPromotionUiState(
    val title: String,
    val period: RegularOrderPromotionPeriod,
    val giftItems: List<RegularOrderPromotionGiftItem>,
) : Parcelable
