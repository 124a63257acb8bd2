package com.torlanix.module.coupon.uiv2.main

import com.torlanix.base.utils.errorcode.ErrorCodeMapper
import retrofit2.HttpException

/** Mappers that turn a failed coupon call into a [CouponV2Exception]. */
class CouponMainErrorCodeFactory {
    fun filterSettingErrorMapper(): ErrorCodeMapper = ErrorCodeMapper(::toCouponError)

    fun exceptionMapper(): ErrorCodeMapper = ErrorCodeMapper(::toCouponError)

    fun createPointExchangeFilterErrorMapper(): ErrorCodeMapper = ErrorCodeMapper(::toCouponError)

    private fun toCouponError(error: Throwable): Throwable = when (error) {
        is CouponV2Exception -> error
        is HttpException -> CouponV2Exception("HTTP${error.code()}").apply { initCause(error) }
        else -> CouponV2Exception(null).apply { initCause(error) }
    }
}
