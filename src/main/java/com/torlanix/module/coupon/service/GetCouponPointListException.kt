package com.torlanix.module.coupon.service

/** The point-exchange coupon list could not be had: the answer held no list, or it failed. */
class GetCouponPointListException(val errorCode: ErrorCode) : Exception("Point-exchange coupon list: $errorCode") {
    enum class ErrorCode { EMPTY, UNKNOWN }
}
