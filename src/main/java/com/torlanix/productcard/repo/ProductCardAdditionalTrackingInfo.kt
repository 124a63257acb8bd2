package com.torlanix.productcard.repo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A product card's category and tag tracking, handed on to the add-to-cart tracking. */
@Parcelize
data class ProductCardAdditionalTrackingInfo(
    val categoryTrackingProperty: String? = null,
    val tagTrackingProperty: String? = null,
) : Parcelable
