/*
 * Fetches four kinds of promotion data from the API client, each keyed by the configured shop id.
 * The two GraphQL queries are mapped on the computation scheduler into flat model lists. Missing
 * fields default to zero or empty, and results are delivered on the Android main thread. The
 * dispatch and member-present calls return the client's Flowable unchanged, so they run on
 * whatever threads the client uses.
 */
package com.torlanix.ecoupon.helper

import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.id.IdManager
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.data.bffmodel.coupon.CouponCheckData
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.memberzone.presentvalidation.DispatchFirstDownloadPresentResponse
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentGet
import com.torlanix.data.model.memberzone.presentvalidation.MemberPresentGetPresentType
import com.torlanix.graphql.api.CouponListQuery
import com.torlanix.graphql.api.ECouponListQuery
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

class PromotionCheckerRepo {

    /**
     * Passes the shop id and device id straight to the client without changing schedulers.
     */
    fun fetchDispatchFirstDownload(): Flowable<DispatchFirstDownloadPresentResponse> {
        return TorlaNixApiClientV2.dispatchFirstDownloadPresent(
            NyConfigV2.getShopId(), IdManager.getDeviceId()
        )
    }

    /**
     * Every feed entry becomes one CouponCheckData, even when the entry or its coupon is null, so
     * such an entry gives id 0, both times 0 and an empty kind. A null couponList or feed gives an
     * empty list.
     */
    fun fetchCouponList(): Flowable<List<CouponCheckData>> {
        return TorlaNixApiClientV2.executeQuery(
            CouponListQuery(
                NyConfigV2.getShopId(),
                "list"
            )
        )
            .observeOn(Schedulers.computation())
            .map<List<CouponCheckData>> { response ->
                val feeds = (response.data as CouponListQuery.Data?)?.couponList?.feed ?: arrayListOf()
                val list = arrayListOf<CouponCheckData>()
                feeds.forEach { feed ->
                    list.add(
                        CouponCheckData(
                            feed?.coupon?.id?.toInt() ?: 0,
                            feed?.coupon?.useStartDate?.toLong() ?: 0L,
                            feed?.coupon?.useEndDate?.toLong() ?: 0L,
                            feed?.coupon?.kind ?: ""
                        )
                    )
                }
                return@map list
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the eCouponList of the first shop entry is read. If the data, the shop list or that
     * entry is missing, the map returns an empty list early instead of failing.
     */
    fun fetchECouponList(): Flowable<List<ECouponDetail>> {
        return TorlaNixApiClientV2
            .executeQuery(ECouponListQuery(NyConfigV2.getShopId()))
            .observeOn(Schedulers.computation())
            .map { response ->
                val eCouponList = (response.data as ECouponListQuery.Data?)?.shopECouponList?.firstOrNull()?.eCouponList
                    ?: return@map emptyList<ECouponDetail>()
                val details = arrayListOf<ECouponDetail>()
                eCouponList.forEach {
                    val detail = ECouponDetail().apply {
                        Id = it?.id?.toLong() ?: 0L
                        DiscountPercent = it?.discountPercent ?: 0.0
                        DiscountTypeDef = it?.discountTypeDef
                        TypeDef = it?.typeDef
                        // BigDecimal.valueOf goes through the double's string form, so 12.5
                        // becomes exactly 12.5 rather than its binary expansion. A null price
                        // becomes 0.0.
                        DiscountPrice = BigDecimal.valueOf(it?.discountPrice ?: 0.0)

                        val startTime = it?.startDateTime?.toLong() ?: 0L
                        // Each time is wrapped in the /Date(millis)/ form along with the raw
                        // millis string. For example, 1500 gives "/Date(1500)/" and "1500", and a
                        // missing time gives "/Date(0)/".
                        StartDateTime = TorlanixDate("/Date($startTime)/", startTime.toString(), "0")
                        val endTime = it?.endDateTime?.toLong() ?: 0L
                        EndDateTime = TorlanixDate("/Date($endTime)/", endTime.toString(), "0")
                        TicketDisplayText = it?.ticketDisplayText ?: ""
                        appDrawOutPromptType = it?.appDrawOutPromptType ?: ""
                    }
                    details.add(detail)
                }
                return@map details
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Requests member presents of the FirstDownload type for this shop.
     */
    fun fetchMemberPresentGet(): Flowable<MemberPresentGet> {
        return TorlaNixApiClientV2.memberPresentGet(
            NyConfigV2.getShopId(), MemberPresentGetPresentType.FirstDownload
        )
    }
}
