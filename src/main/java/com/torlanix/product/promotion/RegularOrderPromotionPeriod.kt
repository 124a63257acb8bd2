package com.torlanix.product.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Begin and end time of a promotion, in milliseconds.
 */
@Parcelize
data class RegularOrderPromotionPeriod(
    val beginTimeMillis: Long,
    val endTimeMillis: Long,
) : Parcelable
