/*
 * Loads the shop's coupons of one type from the CDN list API and builds the rows the view shows.
 * It takes coupons one at a time or all at once through the member take API. Every coroutine
 * starts through launch, which records its job so onStop can cancel whatever is still running, and
 * onResume reloads. items keeps the last built rows, and claimAllCoupons works from them.
 */
package com.torlanix.module.coupon.ui.list

import com.torlanix.base.api.CouponApiClient
import com.torlanix.base.api.WebApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.core.model.coupon.CouponType
import com.torlanix.data.ReturnCodeType
import com.torlanix.data.model.ecoupon.MemberCouponSetupReturnData
import com.torlanix.data.model.ecoupon.v2.CouponListResponse
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Loads the shop's coupons of [couponType] (the key-in bar, a claim-all bar when a logged-in member has
 * two or more to take, then the coupons) and takes them for the member.
 */
class CouponListPresenter(
    private val view: CouponListContract.View,
    private val couponType: CouponType,
    private val scope: CoroutineScope,
) : CouponListContract.Presenter {
    /**
     * Holds the jobs started by launch. Completed ones are pruned on each new launch so the list
     * does not keep growing.
     */
    private val jobs = mutableListOf<Job>()
    private var items: List<CouponListItem> = emptyList()

    init {
        view.setPresenter(this)
    }

    override fun getType(): CouponType = couponType

    override fun isLogin(): Boolean = LoginStatusHelper.isLoggedIn()

    override fun onResume() = loadCouponList(false)

    override fun onStop() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    override fun refreshCouponList(afterTake: Boolean) = loadCouponList(afterTake)

    /**
     * A call that threw, or any return code other than API0001, shows the error state. A success
     * with no coupons shows the empty state. Neither case touches items.
     */
    override fun loadCouponList(afterTake: Boolean) {
        view.showLoading()
        launch {
            val response = runCatching {
                // Fetches the first page only: offset 0 and up to PAGE_SIZE coupons, in the
                // TakingCloseToFar order.
                WebApiClient.cdnService.getCouponList(
                    NyConfigV2.shopId, NyConfigV2.appVersionCode, 0, PAGE_SIZE, typeDef(),
                    null, "All", null, "TakingCloseToFar",
                ).body()
            }.getOrNull()
            view.hideLoading()
            if (response?.returnCode != ReturnCodeType.API0001.toString()) {
                view.showError()
                return@launch
            }
            val coupons = response.data?.list.orEmpty().map(::toCoupon)
            if (coupons.isEmpty()) {
                view.showEmpty()
                return@launch
            }
            // Three AVAILABLE coupons for a logged-in member, for example, give the rows KeyIn,
            // ClaimAll(3) and then every coupon as a ticket. With only one such coupon, or when
            // logged out, the claim-all row is left out.
            val unclaimed = coupons.count { it.status == Coupon.Status.AVAILABLE }
            items = buildList {
                add(CouponListItem.KeyIn)
                if (isLogin() && unclaimed >= 2) add(CouponListItem.ClaimAll(unclaimed))
                coupons.forEach { add(CouponListItem.Ticket(it)) }
            }
            view.setCouponList(items)
            view.refreshList()
        }
    }

    override fun takeCoupon(coupon: Coupon) {
        launch {
            val result = runCatching { take(coupon.couponId) }.getOrNull()
            when {
                // A call that threw reaches the view as a null alert message. API0004 means the
                // member must log in first.
                result == null -> view.showAlert(null)
                result.returnCode == LOGIN_NEEDED -> view.showLoginRequired()
                result.returnCode != ReturnCodeType.API0001.toString() -> view.showErrorDialog(result.message.orEmpty())
                else -> {
                    val item = result.memberCouponSetupItem
                    coupon.setExpireSeconds(item?.eCouponSlaveId)
                    coupon.collectEndDate = item?.usingStartDateTime
                    view.showTakeSuccessDialog(coupon, result.message.orEmpty())
                }
            }
        }
    }

    /** Takes every coupon still to take, one after another; the first refusal stops and is shown. */
    override fun claimAllCoupons() {
        // Taken from the rows of the last successful load at the moment of the call, so it
        // reflects that list and not any later one.
        val toTake = items.filterIsInstance<CouponListItem.Ticket>().map { it.coupon }.filter { it.status == Coupon.Status.AVAILABLE }
        launch {
            for (coupon in toTake) {
                val result = runCatching { take(coupon.couponId) }.getOrNull()
                // A null result also fails this check, so a call that threw stops the loop too.
                if (result?.returnCode != ReturnCodeType.API0001.toString()) {
                    if (result == null) view.showAlert(null) else view.showMessage(result.message.orEmpty(), null)
                    return@launch
                }
            }
            // Reached only when every take succeeded, including when there was nothing to take.
            // The reload passes afterTake as true.
            view.showClaimSuccess()
            loadCouponList(true)
        }
    }

    private suspend fun take(couponId: Long): MemberCouponSetupReturnData =
        CouponApiClient.setMemberECouponByECouponId(couponId, NyConfigV2.getGuid(), NyConfigV2.appVersionCode, typeDef())

    /**
     * The type code the APIs expect. The when covers every CouponType, so a new type fails to
     * compile until it is mapped here.
     */
    fun typeDef(): String = when (couponType) {
        CouponType.GIFT_COUPON -> "Gift"
        CouponType.SHIPPING_COUPON -> "Shipping"
        CouponType.CUSTOM -> "ECouponCustom"
        CouponType.All -> "All"
        CouponType.ECOUPON -> "Discount"
        CouponType.STORE -> "Store"
    }

    private fun launch(block: suspend CoroutineScope.() -> Unit) {
        jobs.removeAll { it.isCompleted }
        jobs += scope.launch(block = block)
    }

    /** A list coupon in the classic model: useEndDate is the take period's end. */
    private fun toCoupon(item: CouponListResponse.Item): Coupon {
        // Missing prices and thresholds become zero. Any status other than Collected or SoldOut,
        // unknown ones included, makes the coupon AVAILABLE.
        val ticket = item.ticket
        return Coupon.Builder()
            .setSerialNumber(ticket.couponId)
            .setTitle(ticket.title)
            .setPrice(ticket.discountPrice ?: BigDecimal.ZERO)
            .setThreshold(ticket.priceThreshold ?: BigDecimal.ZERO)
            .setDiscountTypeDef(ticket.discountType?.value)
            .setCouponName(ticket.couponType?.value)
            .setUseEndDate(ticket.takeEndDateTime)
            .setStatus(
                when (item.status) {
                    CouponListResponse.Status.Collected -> Coupon.Status.COLLECTED
                    CouponListResponse.Status.SoldOut -> Coupon.Status.NO_MORE_COUPONS
                    else -> Coupon.Status.AVAILABLE
                },
            )
            .build()
    }

    private companion object {
        const val PAGE_SIZE = 50
        const val LOGIN_NEEDED = "API0004"
    }
}
