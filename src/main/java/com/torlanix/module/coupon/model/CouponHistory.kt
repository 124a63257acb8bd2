package com.torlanix.module.coupon.model

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.CouponVerificationType
import com.torlanix.data.model.ecoupon.v2.TransferredStatus

/** One entry of the member's coupon history: a coupon used, expired, or given away / received. */
class CouponHistory(
    @SerializedName("CouponId") val couponId: Long,
    @SerializedName("CouponSlaveId") val couponDetailId: Long,
    @SerializedName("CouponName") val couponName: String?,
    @SerializedName("CouponKind") val couponKind: String?,
    @SerializedName("TypeDef") val couponType: CouponType?,
    @SerializedName("VerificationType") val verificationType: CouponVerificationType?,
    @SerializedName("UseChannelType") val useChannelType: String?,
    @SerializedName("UseSource") val useSource: String?,
    @SerializedName("LocationName") val locationName: String?,
    @SerializedName("UsedDateTime") val usedDateTime: TorlanixDate?,
    @SerializedName("IsExpired") val isExpired: Boolean,
    @SerializedName("ExpiredDateTime") val expiredDateTime: TorlanixDate?,
    @SerializedName("IsTransferred") val isTransferred: Boolean,
    @SerializedName("TransferredDateTime") val transferredDateTime: TorlanixDate?,
    @SerializedName("TransferredStatus") val transferredStatus: TransferredStatus?,
    @SerializedName("HasBarcode") @get:JvmName("hasBarcode") val hasBarcode: Boolean,
)
