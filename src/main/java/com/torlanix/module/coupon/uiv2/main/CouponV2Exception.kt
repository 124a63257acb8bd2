package com.torlanix.module.coupon.uiv2.main

/** A coupon-centre call that failed; [returnCode] is the server's, null when no answer came. */
class CouponV2Exception(val returnCode: String?) : Exception("Coupon call failed: ${returnCode ?: "no answer"}")
