package com.torlanix.module.coupon.ui.point

import com.torlanix.base.api.CouponApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.ReturnCodeType
import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.data.model.ecoupon.v2.RedeemPointExchangeECouponBatchResponse
import com.torlanix.memberzone.v2.loyaltypoint.data.TotalBalancePointData
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointRepo
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponMainRepo
import com.torlanix.module.coupon.service.GetCouponPointListException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import java.math.BigDecimal
import javax.inject.Inject

/** The point-exchange list's data: the member's points, the coupons to exchange (all channels, cheapest first), and one exchange; the coupon detail takes the refund callback from it. */
class CouponPointExchangeListRepo @Inject constructor(private val pointRepo: MemberLoyaltyPointRepo) {
    /** The outcome of cancelling a point exchange. */
    interface OnRefundECouponExchangePointCallBack {
        fun onSuccess()

        fun onError(error: Throwable)
    }

    fun getMemberPoints(): Single<TotalBalancePointData> = call {
        pointRepo.fetchLoyaltyPoint(NyConfigV2.shopId).totalBalancePointData ?: throw IllegalStateException("No point data")
    }

    /**
     * A list the answer does not hold is EMPTY; an answer other than success is UNKNOWN. Each coupon
     * is redeemable (its exchange can be cancelled) while the shop's refund switch is on.
     */
    fun getPointCoupons(): Single<List<Coupon>> = call {
        val response = CouponApiClient.getECouponPointList(
            NyConfigV2.shopId, "All", null, "All", null, "PointAsc", "All", NyConfigV2.getVersionName(),
        )
        if (response.ReturnCode != ReturnCodeType.API0001.toString()) {
            throw GetCouponPointListException(GetCouponPointListException.ErrorCode.UNKNOWN)
        }
        (response.ShopECouponList ?: throw GetCouponPointListException(GetCouponPointListException.ErrorCode.EMPTY)).map(::toCoupon)
    }.zipWith(CouponMainRepo().getRefundExchangePointEnabled(NyConfigV2.shopId).map { it.enable == true }.onErrorReturnItem(false)) { coupons, refundable ->
        coupons.onEach { it.isRedeemable = refundable }
    }

    /** Exchanges points for one of the coupon, to be used through [channel]. */
    fun exchange(couponId: Long, channel: String): Single<RedeemPointExchangeECouponBatchResponse> = call {
        CouponApiClient.redeemPointExchangeECouponBatch(
            eCouponId = couponId,
            quantity = 1,
            shopId = NyConfigV2.shopId.toLong(),
            appVer = NyConfigV2.getVersionName(),
            exchangeChannel = channel,
        )
    }

    private fun <T : Any> call(block: suspend () -> T): Single<T> =
        Single.fromCallable { runBlocking { block() } }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** In the classic model: discountRate is the point cost, useStart/useEnd the exchange period, collectEnd/collectStart the use period's start/end. */
    private fun toCoupon(item: ECouponPointListItem): Coupon = Coupon.Builder()
        .setSerialNumber(item.Id)
        .setTitle(item.TicketDisplayText)
        .setCouponName(item.TypeDef)
        .setDiscountTypeDef(item.DiscountTypeDef)
        .setPrice(item.DiscountPrice ?: BigDecimal.ZERO)
        .setDiscountPercent(item.DiscountPercent)
        .setDiscountRate(item.ExchangePointCost)
        .setIsPointExchange(true)
        .setUseStartDate(item.StartDateTime)
        .setUseEndDate(item.EndDateTime)
        .setCollectEndDate(item.UsingStartDateTime)
        .setCollectStartDate(item.UsingEndDateTime)
        .setIsOnlineRedeem(item.IsOnline)
        .setIsOfflineRedeem(item.IsOffline)
        .setIsExchangeLocationOnly(item.IsExchangeLocation)
        .setExchangeLocationId(item.ExchangeLocationId?.toInt())
        .setLimitCount(item.CouponTotalCount)
        .build()
}
