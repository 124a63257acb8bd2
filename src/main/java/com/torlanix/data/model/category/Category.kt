package com.torlanix.data.model.category

import com.google.gson.annotations.SerializedName

/** A shop category; id 0 is "all". */
data class Category(
    @SerializedName("CategoryId") val categoryId: Int,
    @SerializedName("CategoryName") val categoryName: String?,
)
