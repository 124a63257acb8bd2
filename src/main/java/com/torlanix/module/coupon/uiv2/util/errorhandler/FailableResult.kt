package com.torlanix.module.coupon.uiv2.util.errorhandler

/** A value that may be partial, with the failures met while making it. */
data class FailableResult<T>(val result: T, val failures: List<Throwable>)
