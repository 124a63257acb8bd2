package com.torlanix.memberzone

import android.app.AlertDialog
import android.content.Intent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.torlanix.R
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.MemberLoyaltyPointTabEnum
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointActivity
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointFragment
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointPage
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointPagerAdapter
import com.torlanix.module.coupon.CouponApplicationImp
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeV2Fragment
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModel
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** The loyalty-point page's point-exchange tab: the coupon module's page, joined through ModuleProvider. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyPointExchangeTabTest {
    @get:Rule
    val shop = ShopServerRule()

    // The spinners animate for ever (this test's and those earlier tests leave behind): frames advance only where the test says.
    @get:Rule
    val compose = createEmptyComposeRule().apply { mainClock.autoAdvance = false }
    private lateinit var controller: ActivityController<MemberLoyaltyPointActivity>

    @After
    fun tearDown() {
        NyConfigV2.enabledMultiMemberCard = false
        controller.pause().stop().destroy()
    }

    /** Mia (1200 points, a default card on a multi-card shop) opens the page on its exchange tab. */
    private fun openExchangeTab(): MemberLoyaltyPointFragment {
        loginMia()
        NyConfigV2.enabledMultiMemberCard = true
        val intent = Intent(ApplicationProvider.getApplicationContext(), MemberLoyaltyPointActivity::class.java)
            .putExtras(MemberLoyaltyPointArg(MemberLoyaltyPointTabEnum.PointExchange).toBundle())
        controller = Robolectric.buildActivity(MemberLoyaltyPointActivity::class.java, intent).setup()
        val page = controller.get().supportFragmentManager.fragments.single() as MemberLoyaltyPointFragment
        frames { !exchangeViewModel(page).loading.value && shows("300 points") }
        return page
    }

    // The view models write their state outside a composition: the writes are announced before each frame.
    private fun frames(done: () -> Boolean) = awaitMain { Snapshot.sendApplyNotifications(); compose.mainClock.advanceTimeByFrame(); done() }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    private fun exchangeViewModel(page: MemberLoyaltyPointFragment) =
        ModuleProvider.getCouponApplication().createPointExchangeViewModel(page.requireContext(), page) as CouponPointExchangeViewModel

    @Test
    fun theExchangeTabShowsTheServersPointExchangeCoupons() {
        val page = openExchangeTab()

        assertTrue(ModuleProvider.getCouponApplication() is CouponApplicationImp)
        val pager = page.requireView().findViewById<ViewPager>(R.id.member_loyalty_point_viewpager)
        val first = (pager.adapter as MemberLoyaltyPointPagerAdapter).pages.first() as MemberLoyaltyPointPage.Fragment
        assertTrue(first.fragment is CouponPointExchangeV2Fragment)
        assertEquals(0, pager.currentItem)
        // The server's point-exchange coupons, cheapest first, each button priced against Mia's points.
        assertEquals(listOf(201L, 203L, 202L, 204L), exchangeViewModel(page).tickets.value.map { it.stubInfo.couponId })
    }

    @Test
    fun anExchangeFromTheSheetDeductsThePointsOnTheServer() {
        val page = openExchangeTab()

        tap("300 points")
        frames { shows("+") }
        tap("+")
        frames { shows("Exchange for 600 points") }
        tap("Exchange for 600 points")
        frames { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The server took 2 x 300 points; the page reloads them through the exchange's callback.
        frames { page.viewModel.uiState.value.totalPoint.compareTo(BigDecimal(600)) == 0 }
    }
}
