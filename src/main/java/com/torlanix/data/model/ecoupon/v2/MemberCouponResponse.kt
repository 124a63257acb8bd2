/*
 * A page of the member's coupons as MemberCoupon items, with a total count, wrapped with the
 * server's return code and message.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

data class MemberCouponResponse(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val data: Data?,
) {
    data class Data(
        @SerializedName("TotalCount")
        val totalCount: Int?,
        @SerializedName("List")
        val list: List<MemberCoupon>?,
    )
}
