/*
 * One redeemable option: a name paired with its key; Gson leaves either null when absent.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class PointExchangeCouponRedeemableFilterOption(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Key")
    val key: PointExchangeCouponRedeemable?,
)
