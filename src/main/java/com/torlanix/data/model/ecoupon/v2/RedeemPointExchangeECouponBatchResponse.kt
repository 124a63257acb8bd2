/*
 * Gson response for a batch redemption, carrying return code, redeemed count, total point cost,
 * redeemed items and message, each possibly null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class RedeemPointExchangeECouponBatchResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,

    @SerializedName("RedeemedCount")
    val redeemedCount: Int?,

    @SerializedName("TotalPointCost")
    val totalPointCost: Int?,

    @SerializedName("RedeemedECouponList")
    val redeemedECouponList: List<RedeemedECouponBatchItem>?,

    @SerializedName("Message")
    val message: String?,
)
