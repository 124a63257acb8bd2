/*
 * A named custom filter tied to a catalog id, holding its own list of options; all fields
 * nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCustomFilter(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("CatalogId")
    val catalogId: Long?,
    @SerializedName("Options")
    val options: List<PointExchangeCouponCustomFilterOption>?,
)
