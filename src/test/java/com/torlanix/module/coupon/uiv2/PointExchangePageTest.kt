/*
 * Renders CouponPointExchangePage in a Robolectric activity, fed by a view model that has already
 * loaded tickets for 1200 points. For the list mode and then the grid mode, the test sets the mode
 * on the view model and advances the Compose clock so the new layout is composed. It then invokes
 * the click action of the "300 points" button, which belongs to coupon 201, and expects a
 * ShowExchangeBatchDialog event for coupon 201. The event is cleared after each mode, so the grid
 * check can't pass on the list's event.
 */
package com.torlanix.module.coupon.uiv2

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeRepo
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.compose.CouponPointExchangePage
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponPointExchangeEvent
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponTicketMode
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The point-exchange page: a tapped ticket button reaches the view model from the list card and from the grid card. */
@RunWith(RobolectricTestRunner::class)
class PointExchangePageTest {
    @get:Rule
    val shop = ShopServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aTicketButtonAsksForTheBatchSheetInListAndGridMode() {
        // The tickets are loaded before the page is set, so the first frame already has a "300
        // points" button to find. 1200 points is enough to exchange coupon 201.
        val vm = CouponPointExchangeViewModel(CouponPointExchangeRepo(ApplicationProvider.getApplicationContext<Context>()))
        vm.updateTotalLoyaltyPoint(BigDecimal(1200))
        awaitMain { !vm.loading.value && vm.tickets.value.isNotEmpty() }
        compose.mainClock.autoAdvance = false // the spinners animate for ever
        // The page gets the view model for its actions, and separate state holders for everything
        // it draws.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().setContent {
            CouponPointExchangePage(
                Modifier, vm, vm.filterEnabledState, vm.filterOptionsState, vm.hasActiveFilterState, vm.ticketsState,
                vm.displayModeState, vm.sortState, vm.hasActiveFilterState, vm.loadingState,
            )
        }
        for (mode in listOf(CouponTicketMode.List, CouponTicketMode.Grid)) {
            vm.setDisplayMode(mode)
            // With auto-advance off, the clock only moves here, and a second is enough for the
            // mode change to be composed.
            compose.mainClock.advanceTimeBy(1000)
            // The click action is invoked directly rather than by a touch, so the card's position
            // in list or grid layout doesn't matter.
            compose.onNodeWithText("300 points").performSemanticsAction(SemanticsActions.OnClick)
            // The mode name is the assertion message, so a failure says which layout lost the tap.
            // The safe cast turns any other event into null.
            assertEquals(mode.name, 201L, (vm.eventState.value as? CouponPointExchangeEvent.ShowExchangeBatchDialog)?.coupon?.Id)
            // Clearing the event lets the next mode's assertion see only its own tap.
            vm.clearEvent()
        }
    }
}
