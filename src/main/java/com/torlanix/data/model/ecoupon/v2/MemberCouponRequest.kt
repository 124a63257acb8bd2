package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

/** A page of the member's coupons; typeDef is the coupon type's value, channel and sort go as their names. */
data class MemberCouponRequest(
    @SerializedName("shopId")
    val shopId: Int,
    @SerializedName("supportVersion")
    val supportVersion: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("typeDef")
    val typeDef: String,
    @SerializedName("customCouponTypeId")
    val customCouponTypeId: Long,
    @SerializedName("channel")
    val channel: CouponChannel,
    @SerializedName("catalogId")
    val catalogId: Long,
    @SerializedName("sort")
    val sort: CouponSort,
    @SerializedName("couponIds")
    val couponIds: List<Long>,
)
