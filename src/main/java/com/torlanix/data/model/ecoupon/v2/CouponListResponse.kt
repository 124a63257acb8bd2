/*
 * Gson model of a page of coupons a member can take. Data holds a total count and the page's
 * Items. Each Item joins a Ticket describing the coupon with the member's Status, display
 * settings, extra text and how the coupon is handed out. Every field other than Item.ticket and
 * Ticket.couponId is declared nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate
import java.math.BigDecimal

/** A page of the shop's coupons that a member can take. */
data class CouponListResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Data?,
) {
    /**
     * totalCount and list are read separately; nothing here ties the count to the list's size.
     */
    data class Data(
        @SerializedName("TotalCount") val totalCount: Int?,
        @SerializedName("List") val list: List<Item>?,
    )

    /** One coupon: what it is, whether the member can take it, how it is drawn and extra text. */
    data class Item(
        @SerializedName("Ticket") val ticket: Ticket,
        @SerializedName("Status") val status: Status?,
        @SerializedName("TicketSetting") val ticketSetting: TicketSetting?,
        @SerializedName("TicketExtra") val ticketExtra: TicketExtra?,
        @SerializedName("ActType") val actType: CouponActType?,
    )

    /**
     * discountPrice and discountPercent are both nullable and sit beside discountType. isOnline
     * and isOffline are independent flags, so a coupon can report both, either or neither.
     */
    data class Ticket(
        @SerializedName("CouponId") val couponId: Long,
        @SerializedName("CouponType") val couponType: CouponType?,
        @SerializedName("DiscountType") val discountType: CouponDiscountType?,
        @SerializedName("DiscountPrice") val discountPrice: BigDecimal?,
        @SerializedName("DiscountPercent") val discountPercent: BigDecimal?,
        @SerializedName("Title") val title: String?,
        @SerializedName("PriceThreshold") val priceThreshold: BigDecimal?,
        @SerializedName("IsOnline") val isOnline: Boolean?,
        @SerializedName("IsOffline") val isOffline: Boolean?,
        @SerializedName("IsAssignLocationDispatched") val isAssignLocationDispatched: Boolean?,
        @SerializedName("TakeEndDateTime") val takeEndDateTime: TorlanixDate?,
        @SerializedName("ImageUrl") val imageUrl: String?,
    )

    /**
     * Gson turns a Status name outside these three into null, so callers must handle a null status
     * as its own case.
     */
    enum class Status {
        @SerializedName("Available") Available,
        @SerializedName("Collected") Collected,
        @SerializedName("SoldOut") SoldOut,
    }

    data class TicketSetting(@SerializedName("DisplayStyle") val displayStyle: DisplayStyle?)

    /**
     * The colours arrive as raw strings and are not parsed here.
     */
    data class DisplayStyle(
        @SerializedName("LabelText") val labelText: String?,
        @SerializedName("TextColor") val textColor: String?,
        @SerializedName("BackgroundColor") val backgroundColor: String?,
    )

    data class TicketExtra(@SerializedName("CountWarningText") val countWarningText: String?)
}
