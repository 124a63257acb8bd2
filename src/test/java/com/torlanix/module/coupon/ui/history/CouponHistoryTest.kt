/*
 * Checks the history tab of both coupon centres against the test shop server.
 * openHistoryLinkAfterAUse records a use of coupon 102 through the API, routes the history link
 * from a host activity and returns the intent the router started. Each test then launches that
 * intent as the classic activity or the V2 activity. awaitUsedCouponRow scans the window for a
 * view whose name text and state text both match.
 */
package com.torlanix.module.coupon.ui.history

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.api.CouponApiClient
import com.torlanix.base.router.RouterInitializer
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.router.CouponRouteAtlas
import com.torlanix.module.coupon.ui.CouponMainActivity
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coupon centre's history tab, classic and V2 (the same fragment): the member's used coupons from the server. */
@RunWith(RobolectricTestRunner::class)
class CouponHistoryTest {
    @get:Rule
    val shop = ShopServerRule()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Mia uses her coupon 102 in a store, then the history link is opened. */
    private fun openHistoryLinkAfterAUse(): Intent {
        loginMia()
        // Records a use of coupon 102 on the server through setCouponVerify, so the history has an
        // entry before any screen loads.
        runBlocking { CouponApiClient.setCouponVerify(NyConfigV2.shopId, 102, 5001, "1.0.0") }
        // This class has no setUp, so the coupon atlas is registered here before routing.
        RouterInitializer().init(app, setOf(CouponRouteAtlas(app.packageName)))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NyRouter.build("https://shop.example/ecoupon/ecouponhistory").navigate(host)
        // The started intent is returned without checking which class it names; each test launches
        // it as the activity class it passes to buildActivity.
        return shadowOf(host).nextStartedActivity
    }

    private fun awaitUsedCouponRow(root: View) = awaitMain {
        // findViewById searches the view and its descendants and returns null where the id is
        // absent, so the safe calls skip views without those ids.
        views(root).any { row ->
            row.findViewById<TextView>(R.id.coupon_history_item_coupon_name)?.text == "Free shipping" &&
                row.findViewById<TextView>(R.id.coupon_history_item_state)?.text == "Used in store"
        }
    }

    @Test
    fun historyLinkShowsTheCouponTheMemberUsed() {
        val activity = Robolectric.buildActivity(CouponMainActivity::class.java, openHistoryLinkAfterAUse()).setup().get()
        awaitUsedCouponRow(activity.window.decorView)
    }

    @Test
    fun onTheNewCentreTheHistoryLinkOpensItsHistoryTab() {
        CouponCenterSwitch(app).setNewCouponCenterEnabled(true)
        val activity = Robolectric.buildActivity(CouponMainActivityV2::class.java, openHistoryLinkAfterAUse()).setup().get()
        awaitUsedCouponRow(activity.window.decorView)
        // When the link lands on history, the list tab's lazy view model is expected to remain
        // uninitialized.
        assertFalse(activity.listViewModel.isInitialized)
    }

    @Test
    fun anEmptyHistoryOnTheNewCentreLeadsToItsCouponList() {
        loginMia()
        // Opens V2 directly on the history tab. No use is recorded in this test, so the empty
        // state is expected.
        val intent = Intent(app, CouponMainActivityV2::class.java).putExtras(CouponMainActivityV2Arg(CouponMainTabEnum.CouponHistory).toBundle())
        val screen = Robolectric.buildActivity(CouponMainActivityV2::class.java, intent).setup().get()
        awaitMain { screen.findViewById<View>(R.id.coupon_history_empty)?.isShown == true }

        // The empty state's button moves to the list tab, and the wait passes once that tab's view
        // model holds coupons.
        screen.findViewById<View>(R.id.coupon_history_empty_button).performClick()
        awaitMain { screen.listViewModel.coupons.value.isNotEmpty() }
    }
}
