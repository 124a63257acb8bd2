/*
 * Holds the coupon list for the current filter in memory and answers the screen's lookups from it.
 * fetchCouponList replaces the held items and the total, hasNextPage compares the two, and
 * collectCoupon looks the coupon up there to pick its API. Choosing a filter option empties the
 * list first. Preferences keep two values: the id of a coupon kept for after login, which
 * skipFirstDownloadCoupon or finishInitialFetch removes, and whether a first-download coupon has
 * been taken.
 */
package com.torlanix.module.coupon.uiv2.main.list

import android.content.Context
import com.torlanix.base.api.CouponApiClient
import com.torlanix.base.api.WebApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.data.ReturnCodeType
import com.torlanix.data.model.ecoupon.v2.CouponActType
import com.torlanix.data.model.ecoupon.v2.CouponListResponse
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.CouponV2Exception
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterFetcher
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterFetcherResult
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.SelectedCouponMainFilter
import com.torlanix.module.coupon.uiv2.main.list.data.CollectingStatus
import com.torlanix.module.coupon.uiv2.main.list.data.CouponListTicketMapper
import com.torlanix.module.coupon.uiv2.util.errorhandler.FailableResult

/** The coupons of one list page, and the failures the server reported for it. */
class CouponListPage(val data: List<CouponListResponse.Item>, val errors: List<Throwable>)

/**
 * The coupon centre's list of coupons to take: the page loaded last, taking a coupon, and a coupon
 * left to take after the member logs in (kept in preferences).
 */
class CouponListRepo(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val ticketMapper = CouponListTicketMapper(context)
    private val config = NyConfigV2
    /**
     * Holds the items of the page loaded last. Lookups by coupon id search only these, so an id
     * outside this page gives null.
     */
    private val coupons = mutableListOf<CouponListResponse.Item>()
    /**
     * The server's total for the filter. Together with coupons.size it decides hasNextPage: 50
     * held of 120 gives true.
     */
    private var totalCount = 0

    fun isLoggedIn(): Boolean = LoginStatusHelper.isLoggedIn()

    fun getTicketMapper(): CouponListTicketMapper = ticketMapper

    fun getCouponListApiEntity(couponId: Long): CouponListResponse.Item? = coupons.find { it.ticket.couponId == couponId }

    suspend fun getCoupon(couponId: Long): CouponListResponse.Item? = getCouponListApiEntity(couponId)

    fun hasNextPage(): Boolean = coupons.size < totalCount

    /** A new chip starts the list over: the page loaded for the old filter no longer counts. */
    fun selectFilterOption(option: CouponMainFilterOption) {
        coupons.clear()
        totalCount = 0
    }

    suspend fun fetchFilterSetting(filter: SelectedCouponMainFilter): FailableResult<CouponMainFilterFetcherResult> =
        CouponMainFilterFetcher(config.shopId).fetchFilterSetting(filter)

    /** The first page for [filter]; a refusal by the server gives no coupons and its error. */
    suspend fun fetchCouponList(filter: SelectedCouponMainFilter): CouponListPage {
        // Always requests from offset 0 with page size 50. A custom type or catalog id of 0 is
        // sent as null. A missing body throws CouponV2Exception with no code before the held list
        // is touched.
        val response = WebApiClient.cdnService.getCouponList(
            config.shopId, config.appVersionCode, 0, PAGE_SIZE, filter.couponType.value,
            filter.customTypeId.takeIf { it != 0L }, filter.channel.value,
            filter.customCatalogId.takeIf { it != 0L }, filter.sort.value,
        ).body() ?: throw CouponV2Exception(null)
        // The list is cleared before the return code is checked, so a refused page also leaves
        // nothing held.
        coupons.clear()
        if (response.returnCode != ReturnCodeType.API0001.toString()) {
            totalCount = 0
            return CouponListPage(emptyList(), listOf(CouponV2Exception(response.returnCode)))
        }
        coupons.addAll(response.data?.list.orEmpty())
        // When the server gives no total, the held count stands in for it and hasNextPage turns
        // false: 30 items with no total give 30.
        totalCount = response.data?.totalCount ?: coupons.size
        // A copy, so later clears of the held list do not change the page already handed out.
        return CouponListPage(coupons.toList(), emptyList())
    }

    suspend fun collectCoupon(couponId: Long): CollectingStatus {
        val coupon = getCouponListApiEntity(couponId)
        // A first-download coupon goes through its own API. A coupon that is not held (null) takes
        // the general path with type All.
        if (coupon?.actType == CouponActType.FirstDownload) {
            val response = CouponApiClient.setMemberFirstDownloadECouponByECouponId(couponId, config.getGuid())
            if (response.returnCode != ReturnCodeType.API0001.toString()) return CollectingStatus.Fail(response.message.orEmpty())
            // Only a successful first download sets the flag that isFirstDownloadCollected reads.
            prefs.edit().putBoolean(KEY_FIRST_DOWNLOAD_COLLECTED, true).apply()
            // Carries the held coupon's type (All when it is missing), the requested id, slave id
            // 0 and no start time.
            return CollectingStatus.Success(coupon.ticket.couponType ?: CouponType.All, couponId, 0L, null, response.message.orEmpty())
        }
        val response = CouponApiClient.setMemberECouponByECouponId(
            couponId, config.getGuid(), config.appVersionCode, coupon?.ticket?.couponType?.value ?: CouponType.All.value,
        )
        if (response.returnCode != ReturnCodeType.API0001.toString()) return CollectingStatus.Fail(response.message.orEmpty())
        // A field missing from the answer falls back: the type to All, the id to the requested
        // one, the slave id to 0, and the start time to none.
        val item = response.memberCouponSetupItem
        return CollectingStatus.Success(
            couponType = item?.eCouponType?.let { CouponType.from(it) } ?: CouponType.All,
            couponId = item?.eCouponId ?: couponId,
            couponSlaveId = item?.eCouponSlaveId ?: 0L,
            usingStartTime = item?.usingStartDateTime?.timeLong,
            message = response.message.orEmpty(),
        )
    }

    /** Keeps the coupon the member chose before logging in, to take it on the next first fetch. */
    fun dismissCoupon(couponId: Long) {
        prefs.edit().putLong(KEY_PENDING_COUPON, couponId).apply()
    }

    /**
     * Gives 0 when no coupon is kept.
     */
    suspend fun fetchMemberCouponId(): Long = prefs.getLong(KEY_PENDING_COUPON, 0L)

    fun isFirstDownloadCollected(): Boolean = prefs.getBoolean(KEY_FIRST_DOWNLOAD_COLLECTED, false)

    fun skipFirstDownloadCoupon() {
        prefs.edit().remove(KEY_PENDING_COUPON).apply()
    }

    fun finishInitialFetch() {
        prefs.edit().remove(KEY_PENDING_COUPON).apply()
    }

    private companion object {
        const val PREFS = "coupon_center_v2"
        const val KEY_PENDING_COUPON = "pending_coupon_id"
        const val KEY_FIRST_DOWNLOAD_COLLECTED = "first_download_collected"
        const val PAGE_SIZE = 50
    }
}
