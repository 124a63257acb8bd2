package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange

import com.torlanix.base.api.CouponApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.ecoupon.v2.RedeemPointExchangeECouponBatchResponse

internal class CouponBatchPointExchangeRepo {

    private val config = NyConfigV2

    suspend fun redeemPointExchangeBatch(
        couponId: Long,
        amount: Int,
        exchangeChannel: String
    ): RedeemPointExchangeECouponBatchResponse {
        // Shop ID and app version are read from NyConfigV2 on every call, so callers pass only
        // coupon, amount and channel.
        return CouponApiClient.redeemPointExchangeECouponBatch(
            eCouponId = couponId,
            quantity = amount,
            shopId = config.getShopId().toLong(),
            appVer = config.getVersionName(),
            exchangeChannel = exchangeChannel
        )
    }
}
