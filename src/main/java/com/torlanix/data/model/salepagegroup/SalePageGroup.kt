package com.torlanix.data.model.salepagegroup

import com.google.gson.annotations.SerializedName

/** The group of sale pages (e.g. colours of one product) that a product card belongs to. */
data class SalePageGroup(
    @SerializedName("GroupCode") val groupCode: String? = null,
    @SerializedName("Title") val title: String? = null,
) {
    companion object {
        /** A group without a code is no group. */
        fun fromMWeb(group: SalePageGroup?): SalePageGroup? = group?.takeUnless { it.groupCode.isNullOrEmpty() }

        fun fromBff(group: SalePageGroup?): SalePageGroup? = fromMWeb(group)
    }
}
