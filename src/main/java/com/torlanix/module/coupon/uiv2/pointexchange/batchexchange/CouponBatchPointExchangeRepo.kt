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
        // Point ID and shop ID are read from NyConfigV2 on every call, so callers pass only
        // coupon, amount and channel.
        return CouponApiClient.redeemPointExchangeECouponBatch(
            couponId = couponId,
            amount = amount,
            pointID = config.getPointId(),
            shopId = config.getShopId(),
            exchangeChannel = exchangeChannel
        )
    }
}
