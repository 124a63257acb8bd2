/*
 * Keeps the member's coupons for the my-coupon page in one in-memory list. fetchMyCoupons fills it
 * from the server for the chosen filter, sorted by the parser. shouldShowEmptyHint and findCoupon
 * answer from that list until the next fetch, or until saveFilterOption empties it. TicketMapper
 * turns a coupon into what a ticket row draws, using the same parser and context. Filters and a
 * store's details are fetched straight from the server with the shop id from NyConfigV2 and are
 * not kept.
 */
package com.torlanix.module.coupon.uiv2.main.my

import android.content.Context
import com.torlanix.base.api.CouponApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.ecoupon.v2.MemberCoupon
import com.torlanix.data.model.newo2o.LocationDetailListRequest
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicket
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterFetcher
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterFetcherResult
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.SelectedCouponMainFilter
import com.torlanix.module.coupon.uiv2.main.my.data.MyCouponParser
import com.torlanix.module.coupon.uiv2.main.my.data.OfflineCouponStoreInfo
import com.torlanix.module.coupon.uiv2.util.errorhandler.FailableResult

/** The member's coupons for the my-coupon page: top-sorted first, with the tickets and notes drawn for them. */
class MyCouponRepo(private val context: Context) {
    private val parser = MyCouponParser(context)
    /**
     * Replaced whole on each fetch, and every lookup below reads it, so it holds only the coupons
     * of the latest filter.
     */
    private val coupons = mutableListOf<MemberCoupon>()

    /** Builds a ticket and its note for one member coupon. */
    inner class TicketMapper {
        // Both halves come from the parser: the ticket body and its stub.
        fun toTicket(coupon: MemberCoupon) = CouponComposeTicket.Ticket(parser.getComposeTicketInfo(coupon), parser.getComposeTicketStubInfo(coupon))

        /** A coupon tied to an exchange store is used there. */
        fun toDisclaimer(coupon: MemberCoupon): String? =
            context.getString(R.string.coupon_v2_exchange_location_note).takeIf { coupon.isExchangeLocation == true }
    }

    /**
     * A single mapper for the repo, handed out by getTicketMapper.
     */
    private val ticketMapper = TicketMapper()

    fun getTicketMapper(): TicketMapper = ticketMapper

    /**
     * A new fetcher is built on each call with the current shop id, so nothing about filters is
     * kept here.
     */
    suspend fun fetchMainFilters(selected: SelectedCouponMainFilter): FailableResult<CouponMainFilterFetcherResult> =
        CouponMainFilterFetcher(NyConfigV2.shopId).fetchFilterSetting(selected)

    suspend fun fetchMyCoupons(filter: SelectedCouponMainFilter): List<MemberCoupon> {
        val list = MemberCouponListFetcher().fetchMemberCoupons(
            filter.couponType, filter.customTypeId, filter.channel, filter.customCatalogId, filter.sort,
        )
        // Cleared before the refill so the list never mixes coupons from two filters; the copy
        // returned below does not change when the list is later cleared or refilled.
        coupons.clear()
        coupons.addAll(parser.sortCouponsBySort(list))
        return coupons.toList()
    }

    fun shouldShowEmptyHint(): Boolean = coupons.isEmpty()

    /**
     * Both ids must match. The first such coupon in sorted order wins, and null comes back when
     * the list was cleared or never filled.
     */
    fun findCoupon(couponId: Long, couponSlaveId: Long): MemberCoupon? =
        coupons.find { it.couponId == couponId && it.couponSlaveId == couponSlaveId }

    /**
     * Asks for a single location and reads the first entry's Name and Address keys. A missing key
     * gives an empty string, while null data or an empty list gives null.
     */
    suspend fun fetchStoreInfo(locationId: Long): OfflineCouponStoreInfo? =
        CouponApiClient.getLocationDetailList(LocationDetailListRequest(NyConfigV2.shopId, listOf(locationId)))
            .data?.firstOrNull()?.let { OfflineCouponStoreInfo(it["Name"]?.toString().orEmpty(), it["Address"]?.toString().orEmpty()) }

    /** A new chip starts the list over: the coupons loaded for the old filter no longer count. */
    fun saveFilterOption(option: CouponMainFilterOption) {
        coupons.clear()
    }
}
