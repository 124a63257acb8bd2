package com.torlanix.module.coupon.service

/** A coupon's detail could not be had: the answer held no coupon (EMPTY) or the server refused with a message (MESSAGE). */
class GetCouponDetailException(
    @JvmField val errorCode: ErrorCode,
    @JvmField val errorMessage: String,
) : Exception("Coupon detail: $errorCode $errorMessage") {
    enum class ErrorCode { EMPTY, MESSAGE }
}

/** Taking a coupon was refused; [errorMessage] is the server's reason. */
class CollectCouponException(@JvmField val errorMessage: String) : Exception(errorMessage)
