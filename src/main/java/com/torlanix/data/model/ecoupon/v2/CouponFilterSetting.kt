/*
 * Gson model of the coupon centre's filter settings: flags for filtering and custom filtering, the
 * filter type to show, and a Filter of four option groups. Each group is typed by its own option
 * class.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** The coupon centre's filter settings; same keys as [PointExchangeCouponFilterSetting], no redeemable group. */
data class CouponFilterSetting(
    @SerializedName("IsECouponFilterEnabled")
    val isFilterEnabled: Boolean?,
    @SerializedName("ECouponFilterType")
    val pageFilterType: CouponFilterType?,
    @SerializedName("IsCustomFilterEnabled")
    val customFilterEnabled: Boolean?,
    @SerializedName("Filter")
    val filter: Filter?,
) {
    /**
     * Each group is optional; a group missing from the JSON stays null.
     */
    data class Filter(
        @SerializedName("Coupon") val coupon: Group<TypeOption>?,
        @SerializedName("Channel") val channel: Group<ChannelOption>?,
        @SerializedName("Custom") val custom: Group<CustomOption>?,
        @SerializedName("Sort") val sort: Group<SortOption>?,
    )

    /** The server names the option list after the group (CouponOptions, ChannelOptions, Options, SortOptions). */
    data class Group<T>(
        @SerializedName("Name") val name: String?,
        @SerializedName("Options", alternate = ["CouponOptions", "ChannelOptions", "SortOptions"]) val options: List<T>?,
    )

    /**
     * key names a CouponType, and customId is a separate nullable custom coupon id.
     */
    data class TypeOption(
        @SerializedName("Name") val name: String?,
        @SerializedName("Key") val key: CouponType?,
        @SerializedName("ECouponCustomId") val customId: Long?,
    )

    /**
     * As with the other option keys, Gson maps an unknown Key name to null rather than failing.
     */
    data class ChannelOption(@SerializedName("Name") val name: String?, @SerializedName("Key") val key: CouponChannel?)

    data class CustomOption(@SerializedName("Name") val name: String?, @SerializedName("CatalogId") val catalogId: Long?)

    data class SortOption(@SerializedName("Name") val name: String?, @SerializedName("Key") val key: CouponSort?)

    /**
     * empty is one shared instance whose fields are all val, so reusing it cannot change it. Both
     * flags are false, and the filter type and filter are null.
     */
    companion object {
        /** Filtering off, nothing else known. */
        val empty = CouponFilterSetting(false, null, false, null)
    }
}
