/*
 * Gson model of the web checkout's purchase, with totals, fees, discount, coupon, payment and
 * shipping names. Every field is nullable, so a key the page leaves out reads as null.
 */
package com.torlanix.core.model.web.jsievent.track.data

import com.google.gson.annotations.SerializedName

/** The web checkout's purchase event, as its page posts it to the app. */
data class EcommercePurchaseEvent(
    @SerializedName("salePageList")
    val salePageList: List<SalePage>?,
    @SerializedName("totalQty")
    val totalQty: Int?,
    @SerializedName("totalPayment")
    val totalPayment: Double?,
    @SerializedName("isUsedCoupon")
    val isUsedCoupon: Boolean?,
    @SerializedName("shippingFee")
    val shippingFee: Double?,
    @SerializedName("transactionId")
    val transactionId: String?,
    @SerializedName("selectedCouponSlaveId")
    val selectedCouponSlaveId: String?,
    @SerializedName("payTypeName")
    val payTypeName: String?,
    @SerializedName("shippingTypeName")
    val shippingTypeName: String?,
    @SerializedName("discount")
    val discount: Double?,
    @SerializedName("ver")
    val ver: String?,
) {
    /**
     * A bought sale page by id and title only. BeginCheckOutEvent reuses this type for its list,
     * so a change here changes both events.
     */
    data class SalePage(
        @SerializedName("salePageId")
        val salePageId: String?,
        @SerializedName("title")
        val title: String?,
    )
}
