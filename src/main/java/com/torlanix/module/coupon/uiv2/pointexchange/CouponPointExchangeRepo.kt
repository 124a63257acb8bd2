/*
 * Fetches the point-exchange coupon list and its filter settings for the configured shop, and
 * turns fetched items into ticket models for display. fetchCouponPointList makes one API call from
 * a selected filter and either returns the list or throws GetCouponPointListException.
 * fetchFilterResult passes the same kind of filter to the filter fetcher.
 * buildPointExchangeTickets then pairs each item with the member's point total, so stub info can
 * be built for each item.
 */
package com.torlanix.module.coupon.uiv2.pointexchange

import android.content.Context

import com.torlanix.base.api.CouponApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.ReturnCodeType
import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.data.model.ecoupon.ECouponPointListResponse
import com.torlanix.module.coupon.service.GetCouponPointListException
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponPointExchangeParser
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicket
import com.torlanix.module.coupon.uiv2.pointexchange.filter.PointExchangeFilterFetcher
import com.torlanix.module.coupon.uiv2.pointexchange.filter.PointExchangeFilterFetcherResult
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.SelectedPointExchangeCouponFilter
import com.torlanix.module.coupon.uiv2.util.errorhandler.FailableResult

import java.math.BigDecimal

/**
 * Handles data fetching, parsing, and preparing UI-ready models for point exchange tickets.
 *
 * This repository is responsible for:
 * - Fetching raw coupon data from the remote API.
 */
class CouponPointExchangeRepo(val context: Context) {
    /**
     * The filter fetcher reads the shop id once, at construction; the point-list call reads it on
     * every fetch.
     */
    val config = NyConfigV2
    val filterFetcher = PointExchangeFilterFetcher(shopId = config.shopId)

    suspend fun fetchCouponPointList(filter: SelectedPointExchangeCouponFilter): List<ECouponPointListItem> {
        // Each filter enum supplies its value field as a request parameter, and the app version
        // comes from the config.
        val res: ECouponPointListResponse = CouponApiClient.getECouponPointList(
            shopId = config.shopId,
            couponType = filter.couponType.value,
            ecouponCustomId = filter.customTypeId,
            channel = filter.channel.value,
            catalogId = filter.customCatalogId,
            sort = filter.sort.value,
            redeemableKey = filter.redeemable.value,
            appVer = config.getVersionName(),
        )

        // Only the API0001 return code counts as success. A success whose ShopECouponList is null
        // throws with EMPTY, and any other code throws with UNKNOWN, so callers get either a list,
        // possibly empty, or an exception.
        when (res.ReturnCode) {
            ReturnCodeType.API0001.toString() -> {
                return res.ShopECouponList
                    ?: throw GetCouponPointListException(GetCouponPointListException.ErrorCode.EMPTY)
            }

            else -> throw GetCouponPointListException(GetCouponPointListException.ErrorCode.UNKNOWN)
        }
    }

    suspend fun fetchFilterResult(selectedFilterValue: SelectedPointExchangeCouponFilter): FailableResult<PointExchangeFilterFetcherResult> {
        // The filter fetcher returns its result wrapped in a FailableResult rather than as a plain
        // value.
        return filterFetcher.fetchFilterSetting(selectedFilterValue)
    }

    /**
     * Parses the given list of coupon point items into UI-ready models.
     */
    fun buildPointExchangeTickets(
        totalLoyaltyPoint: BigDecimal,
        pointCouponList: List<ECouponPointListItem>
    ): List<PointExchangeCouponTicket> {
        // A parser is built on every call from the repo's context. The output keeps the input
        // order, with one ticket per item.
        val parser = CouponPointExchangeParser(context = context)
        return pointCouponList.map { item ->
            PointExchangeCouponTicket(
                info = parser.createTicketInfo(item),
                stubInfo = parser.createTicketStubInfo(totalLoyaltyPoint, item),
            )
        }
    }
}
