/*
 * One redeemed coupon from a batch response: ids, point cost and start-using flag, all nullable.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class RedeemedECouponBatchItem(
    @SerializedName("ECouponId")
    val eCouponId: Long?,

    @SerializedName("ECouponSlaveId")
    val eCouponSlaveId: Long?,

    @SerializedName("ExchangePointCost")
    val exchangePointCost: Int?,

    @SerializedName("IsStartUsing")
    val isStartUsing: Boolean?,
)
