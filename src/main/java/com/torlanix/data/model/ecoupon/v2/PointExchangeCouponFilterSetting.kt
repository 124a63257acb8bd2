/*
 * Holds a shop's coupon filter setting as Gson maps it from JSON: on/off switches, filter type,
 * display style and filter group. Each field is nullable, so a missing key stays null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponFilterSetting(
    @SerializedName("ShopId")
    val shopId: Long?,
    @SerializedName("IsECouponFilterEnabled")
    val isFilterEnabled: Boolean?,
    @SerializedName("ECouponFilterType")
    val pageFilterType: PointExchangeCouponFilterType?,
    @SerializedName("IsCustomFilterEnabled")
    val customFilterEnabled: Boolean?,
    @SerializedName("DisplayStyle")
    val displayStyle: PointExchangeCouponFilterDisplayStyle?,
    @SerializedName("Filter")
    val filter: PointExchangeCouponFilterGroup?,
) {
    companion object {
        /**
         * Both switches are false rather than null; every other field is null.
         */
        val empty = PointExchangeCouponFilterSetting(
            null,
            false,
            null,
            false,
            null,
            null,
        )
    }
}
