package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate

/** The result of taking a coupon (by id or by code): the coupon the member now holds. */
data class MemberCouponSetupReturnData(
    @SerializedName("ReturnCode")
    val returnCode: String?,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("Data")
    val memberCouponSetupItem: MemberCouponSetupItem?,
) {
    data class MemberCouponSetupItem(
        @SerializedName("ECouponType")
        val eCouponType: String?,
        @SerializedName("ECouponId")
        val eCouponId: Long?,
        @SerializedName("ECouponSlaveId")
        val eCouponSlaveId: Long?,
        @SerializedName("UsingStartDateTime")
        val usingStartDateTime: TorlanixDate?,
    )
}
