package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** How a store redeems a coupon: the member shows it in the app, or the store's POS scans its barcode. */
enum class CouponVerificationType {
    @SerializedName("App")
    App,

    @SerializedName("POSScan")
    POSScan,
}
