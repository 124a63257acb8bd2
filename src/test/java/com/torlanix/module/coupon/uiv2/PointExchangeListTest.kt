/*
 * Drives CouponPointExchangeViewModel against the stub shop server. Setting the member's loyalty
 * points starts a load. Each test then waits on the main looper until loading ends and reads the
 * tickets, chips and flags the view model exposes. The points decide whether a coupon's button
 * exchanges it or leads to its detail. A chip or a sort reloads the list and marks the filter as
 * active, and a filter setting that failed to load is loaded again on the next point update. The
 * exchange button raises an event whose kind depends on the coupon.
 */
package com.torlanix.module.coupon.uiv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeRepo
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponPointExchangeEvent
import com.torlanix.module.coupon.uiv2.pointexchange.data.ExchangeChannel
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketStubInfo.ButtonAction
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.stubs.server.ShopServer
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The point-exchange list: the server's coupons with the member's points deciding each button, the chips, and the exchange path. */
@RunWith(RobolectricTestRunner::class)
class PointExchangeListTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Each test gets a new view model, and its repo reaches the stub server through the
     * application context.
     */
    private val viewModel = CouponPointExchangeViewModel(CouponPointExchangeRepo(ApplicationProvider.getApplicationContext<Context>()))

    /**
     * Ticket coupon ids in display order, so that orderings and filter results can be compared as
     * plain lists.
     */
    private fun ids() = viewModel.tickets.value.map { it.stubInfo.couponId }

    /**
     * Setting the points starts the load. The wait ends only once loading is off and at least one
     * ticket is present.
     */
    private fun load(points: Int) {
        viewModel.updateTotalLoyaltyPoint(BigDecimal(points))
        awaitMain { !viewModel.loading.value && viewModel.tickets.value.isNotEmpty() }
    }

    @Test
    fun listsTheServersCouponsWithButtonsByPointsAndAChipNarrowsThem() {
        load(600)
        // Under the default sort the server's coupons come in this order, not in order of id.
        assertEquals(listOf(201L, 203L, 202L, 204L), ids())
        // With 600 points, coupons 201 and 203 can be exchanged, while 202 and 204 lead to their
        // detail. The third ticket, 202, shows its 800-point price, which is more than the 600 the
        // member has.
        assertEquals(listOf(ButtonAction.Exchange, ButtonAction.Exchange, ButtonAction.NavigateToDetail, ButtonAction.NavigateToDetail),
            viewModel.tickets.value.map { it.stubInfo.buttons.single().action })
        assertEquals("800 points", viewModel.tickets.value[2].stubInfo.buttons.single().text)
        assertEquals(true, viewModel.filterEnabled.value)

        // Picking a chip reloads the list. Only coupon 203 is a Gift, and any chip other than the
        // default counts as an active filter.
        viewModel.selectSingleFilterOption(viewModel.filterOptions.value.first { it.name == "Gift" })
        awaitMain { !viewModel.loading.value && ids() == listOf(203L) }
        assertTrue(viewModel.hasActiveFilter.value)
    }

    @Test
    fun sortingReordersTheListAndCountsAsAnActiveFilter() {
        load(1200)
        // PointDesc reverses the default order to 204, 202, 203, 201. A sort on its own, with no
        // chip, already sets hasActiveFilter.
        viewModel.selectSort(PointExchangeCouponSort.PointDesc)
        awaitMain { !viewModel.loading.value && ids() == listOf(204L, 202L, 203L, 201L) }
        assertTrue(viewModel.hasActiveFilter.value)
    }

    @Test
    fun aFilterSettingThatFailedToLoadIsLoadedAgainOnTheNextPointUpdate() {
        // With the server stopped, the setting load fails and filterEnabled stays null, not false.
        shop.server.stop()
        viewModel.updateTotalLoyaltyPoint(BigDecimal(600))
        awaitMain { !viewModel.loading.value }
        assertEquals(null, viewModel.filterEnabled.value)

        // A new server on the same port makes the stub reachable again. The next point update
        // loads the setting again, and filtering becomes enabled.
        shop.server = ShopServer.start(shop.server.port())
        load(600)
        assertEquals(true, viewModel.filterEnabled.value)
    }

    @Test
    fun exchangeButtonPicksTheStoreForAnInStoreGiftAndTheBatchSheetOtherwise() {
        load(1200)
        // Coupon 203 is exchanged in store, so its button asks for a store to be picked. Coupon
        // 202 instead opens the batch sheet, with ExchangeChannel.All.
        viewModel.handleButtonAction(203, ButtonAction.Exchange)
        assertEquals(203L, (viewModel.event.value as CouponPointExchangeEvent.NavigateToSelectStore).coupon.Id)

        viewModel.handleButtonAction(202, ButtonAction.Exchange)
        val batch = viewModel.event.value as CouponPointExchangeEvent.ShowExchangeBatchDialog
        assertEquals(202L, batch.coupon.Id)
        assertEquals(ExchangeChannel.All, batch.exchangeChannel)
    }
}
