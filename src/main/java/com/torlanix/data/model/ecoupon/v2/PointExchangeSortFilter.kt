/*
 * Gson-mapped named filter whose sort options come from "SortOptions"; either field may be null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeSortFilter(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("SortOptions")
    val options: List<PointExchangeCouponSortFilterOption>?,
)
