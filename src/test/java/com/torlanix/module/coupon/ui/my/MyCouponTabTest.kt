/*
 * Opens the classic CouponMainActivity on the my-coupons tab with a given sub-tab for the
 * logged-in test member. It checks the member's list and the empty state against the test shop
 * server. texts gathers text only from shown TextViews among the leaf views. The empty button's
 * effect is read from the activity's CouponMainViewModel.
 */
package com.torlanix.module.coupon.ui.my

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.CouponMainTabs
import com.torlanix.module.coupon.ui.main.CouponMainViewModel
import com.torlanix.module.coupon.ui.CouponMainActivity
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The classic coupon centre's my-coupons tab. */
@RunWith(RobolectricTestRunner::class)
class MyCouponTabTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Recurses into ViewGroups only; a leaf adds its text only when it is a shown TextView.
     */
    private fun texts(view: View): List<CharSequence> = if (view is ViewGroup) {
        (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    } else {
        listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text)
    }

    private fun open(sub: String): CouponMainActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CouponMainActivity::class.java)
            .putExtras(CouponMainActivityArgs("myecoupon", sub).toBundle())
        return Robolectric.buildActivity(CouponMainActivity::class.java, intent).setup().get()
    }

    @Test
    fun myCouponsTabShowsTheMembersCouponsFromTheServer() {
        loginMia()
        val activity = open("freeshippingecoupon")

        awaitMain { "Free shipping" in texts(activity.window.decorView) }
    }

    @Test
    fun withNoCouponsOfTheTypeTheEmptyButtonGoesToTheListTabOfThatType() {
        loginMia()
        val activity = open("giftecoupon")
        // Looked up before the wait: the view exists from setup, and only its visibility changes
        // once the empty list arrives.
        val button = activity.findViewById<View>(R.id.my_coupon_empty_button)!!
        awaitMain { button.isShown }

        button.performClick()

        // The activity-scoped view model holds the selected tab as a pair of main tab and sub-tab;
        // the click sets the list tab with the same giftecoupon sub-tab.
        assertEquals(CouponMainTabs.CouponList to "giftecoupon", ViewModelProvider(activity)[CouponMainViewModel::class.java].selectedTab.value)
    }
}
