package com.torlanix.product.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A product's spec (size) chart page. */
@Parcelize
data class SpecChartData(val title: String, val url: String) : Parcelable
