/*
 * Gson model grouping the point-exchange coupon filter sections: coupon, channel, custom,
 * redeemable and sort. Every section is nullable, so a response that omits a key leaves that
 * property null.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponFilterGroup(
    /**
     * Coupon 區塊
     */
    @SerializedName(value = "Coupon")
    val coupon: PointExchangeCouponTypeFilter?,

    /**
     * Channel 區塊
     */
    @SerializedName(value = "Channel")
    val channel: PointExchangeChannelFilter?,

    /**
     * 自定義 區塊
     */
    @SerializedName(value = "Custom")
    val custom: PointExchangeCustomFilter?,

    /**
     * 我能兌換 區塊
     */
    @SerializedName(value = "Redeemable")
    val redeemable: PointExchangeRedeemableFilter?,

    /**
     * Sort 區塊
     */
    @SerializedName(value = "Sort")
    val sort: PointExchangeSortFilter?,
)
