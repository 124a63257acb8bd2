/*
 * Wraps the store-stock settings answer: a return code and a nullable Data holding three flags.
 */
package com.torlanix.data.model.storestock

import com.google.gson.annotations.SerializedName

/** Whether product pages show the stock of stores. */
data class StoreStockConfig(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Data")
    val data: Data?,
) {
    /**
     * Each flag is nullable, so a missing flag reads as null rather than false.
     */
    data class Data(
        @SerializedName("IsEnabled")
        val isEnabled: Boolean?,
        @SerializedName("IsHiddenCity")
        val isHiddenCity: Boolean?,
        @SerializedName("IsEnabledStoreReservation")
        val isEnabledStoreReservation: Boolean?,
    )
}
