package com.torlanix.product.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A product's spec (size) chart page: its title and the chart (the page's HTML). */
@Parcelize
data class SpecChartData(@SerializedName("Title") val title: String, @SerializedName("Url") val url: String) : Parcelable
