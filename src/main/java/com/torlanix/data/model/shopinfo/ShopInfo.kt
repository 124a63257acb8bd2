/*
 * Wraps the shop info answer: a return code, a message and a nullable Data with the shop's id,
 * name, currency and three feature flags.
 */
package com.torlanix.data.model.shopinfo

import com.google.gson.annotations.SerializedName

/** The shop's basic info. */
data class ShopInfo(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Data?,
) {
    /**
     * Every field is nullable. An absent flag reads as null rather than false, so checks need ==
     * true.
     */
    data class Data(
        @SerializedName("ShopId")
        val shopId: Int?,
        @SerializedName("ShopName")
        val shopName: String?,
        @SerializedName("Currency")
        val currency: String?,
        @SerializedName("IsOrderReminderEnabled")
        val isOrderReminderEnabled: Boolean? = null,
        @SerializedName("IsAdultCensorEnabled")
        val isAdultCensorEnabled: Boolean? = null,
        @SerializedName("IsScreenshotDetectEnabled")
        val isScreenshotDetectEnabled: Boolean? = null,
    )
}
