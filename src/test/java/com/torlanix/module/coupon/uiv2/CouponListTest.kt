/*
 * Exercises CouponListViewModel over a real CouponListRepo against the ShopServerRule server:
 * loading, narrowing by a type chip, and taking a coupon. ids and buttonOf read the current
 * coupons state, and load starts initialFetch and waits for a non-empty list. Taking while logged
 * out yields a login request instead of a take. The last test then builds a second view model with
 * a new repo after login. Because that second view model takes coupon 401 on its first fetch, the
 * pending choice must be kept outside the first view model and repo instances.
 */
package com.torlanix.module.coupon.uiv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption
import com.torlanix.module.coupon.uiv2.main.list.CouponListRepo
import com.torlanix.module.coupon.uiv2.main.list.CouponListViewModel
import com.torlanix.module.coupon.uiv2.main.list.compose.CouponListEvent
import com.torlanix.module.coupon.uiv2.main.list.data.CollectingStatus
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The coupon centre's list tab: the server's coupons, the type chips, and taking a coupon. */
@RunWith(RobolectricTestRunner::class)
class CouponListTest {
    @get:Rule
    val shop = ShopServerRule()

    private val viewModel = CouponListViewModel(CouponListRepo(ApplicationProvider.getApplicationContext<Context>()))

    private fun ids() = viewModel.coupons.value.map { it.ticket.stubInfo.couponId }

    /**
     * Each ticket is expected to carry exactly one button; single throws on zero or several, and
     * first throws if the id is not listed.
     */
    private fun buttonOf(id: Long) = viewModel.coupons.value.first { it.ticket.stubInfo.couponId == id }.ticket.stubInfo.buttons.single()

    private fun load() {
        viewModel.initialFetch()
        // Waiting for both conditions keeps the list from being read while a fetch is still
        // running.
        awaitMain { !viewModel.loading.value && viewModel.coupons.value.isNotEmpty() }
    }

    @Test
    fun listsTheServersCouponsAndAChipNarrowsThem() {
        load()
        assertEquals(listOf(101L, 102L, 301L, 401L), ids())
        assertEquals(listOf("All", "Discount", "Shipping", "Gift"), viewModel.filterOptions.value.map { it.name })
        // Logged out, coupon 101 still offers Take.
        assertEquals(ButtonAction.Take, buttonOf(101).action)

        viewModel.toggleFilterOption(viewModel.filterOptions.value.first { it.name == "Gift" })
        // Toggling a chip starts a new fetch, so the wait holds until loading ends and only the
        // gift coupon 301 is left.
        awaitMain { !viewModel.loading.value && ids() == listOf(301L) }
        assertEquals(CouponType.Gift, viewModel.selectedFilterOption.couponType)
        assertTrue(viewModel.isFilterApplied.value)
        // Selection follows the chip order, so only Gift is selected and All is no longer
        // selected.
        assertEquals(listOf(false, false, false, true), viewModel.filterOptions.value.map { (it as CouponMainFilterOption).isSelected })
    }

    @Test
    fun takingACouponRecordsItAndMarksItTaken() {
        loginMia()
        load()
        // For the logged-in member, coupon 102 already shows no action, while 101 can still be
        // taken.
        assertEquals(ButtonAction.NoAction, buttonOf(102).action)

        viewModel.handleButtonAction(101, ButtonAction.Take)
        // The event can be set before loading ends, so the wait requires both.
        awaitMain { viewModel.event.value is CouponListEvent.CollectCoupon && !viewModel.loading.value }

        val status = (viewModel.event.value as CouponListEvent.CollectCoupon).status as CollectingStatus.Success
        assertEquals(101L, status.couponId)
        assertEquals(CouponType.Discount, status.couponType)
        // The button change may arrive after the success event, so it is awaited on its own.
        awaitMain { buttonOf(101).action == ButtonAction.NoAction }
    }

    @Test
    fun aCouponChosenBeforeLoginIsTakenOnTheFirstFetchAfterIt() {
        load()
        viewModel.handleButtonAction(401, ButtonAction.Take)
        // The login request carries the chosen coupon's id as couponViewCode.
        assertEquals(401L, (viewModel.event.value as CouponListEvent.RequestLoginToCollectCoupon).couponViewCode)
        viewModel.dismissCoupon(401)

        loginMia()
        // A new view model and repo show that the pending take does not rely on the first
        // instance's state.
        val afterLogin = CouponListViewModel(CouponListRepo(ApplicationProvider.getApplicationContext<Context>()))
        afterLogin.initialFetch()
        awaitMain { afterLogin.event.value is CouponListEvent.CollectCoupon }

        val status = (afterLogin.event.value as CouponListEvent.CollectCoupon).status as CollectingStatus.Success
        assertEquals(401L, status.couponId)
    }
}
