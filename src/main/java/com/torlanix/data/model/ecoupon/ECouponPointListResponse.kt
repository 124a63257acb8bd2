package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName

/** The point-exchange coupon list: only ReturnCode API0001 carries a list. */
data class ECouponPointListResponse(
    val ReturnCode: String?,
    val Message: String?,
    val ShopECouponList: List<ECouponPointListItem>?,
)
