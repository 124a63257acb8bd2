package com.torlanix.core.global.config

import com.torlanix.retrofit.WebApiDomainHelper

object TorlaNixWSConfig {
    private const val ORDER_CODE_PREFIX = "TG"

    /** The order code of an order id: the id with the order prefix, which a code already has. */
    @JvmStatic
    fun toOrderCode(orderId: String): String =
        if (orderId.startsWith(ORDER_CODE_PREFIX, ignoreCase = true)) orderId.uppercase() else ORDER_CODE_PREFIX + orderId

    /** The shop's web page where a point-exchange coupon is exchanged at a store. */
    @JvmStatic
    fun getExchangeLocationUrl(couponId: String): String =
        WebApiDomainHelper.resolveApiDomain().trimEnd('/') + "/ecoupon/exchangelocation/" + couponId
}
