/*
 * Gson-mapped holder for a dynamic link domain, shop id, team id and web key; only the domain is
 * publicly readable.
 */
package com.torlanix.core.model.config.data

import com.google.gson.annotations.SerializedName

data class FDLInfo(
    @SerializedName("DynamicLinkDomain") val dynamicLinkDomain: String,
    @SerializedName("ShopId") private val shopId: Int,
    @SerializedName("TeamId") private val teamId: String,
    @SerializedName("WebKey") private val webKey: String
)
