/*
 * Gson model of one custom filter option, with a nullable name and catalog id.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponCustomFilterOption(
    @SerializedName(value = "Name")
    val name: String?,

    @SerializedName(value = "CatalogId")
    val catalogId: Long?,
)
