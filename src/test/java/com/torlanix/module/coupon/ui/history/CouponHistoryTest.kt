package com.torlanix.module.coupon.ui.history

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.api.CouponApiClient
import com.torlanix.base.router.RouterInitializer
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.router.CouponRouteAtlas
import com.torlanix.module.coupon.ui.CouponMainActivity
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The classic coupon centre's history tab: the member's used coupons from the server. */
@RunWith(RobolectricTestRunner::class)
class CouponHistoryTest {
    @get:Rule
    val shop = ShopServerRule()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun historyLinkShowsTheCouponTheMemberUsed() {
        val app: Application = ApplicationProvider.getApplicationContext()
        loginMia()
        runBlocking { CouponApiClient.setCouponVerify(NyConfigV2.shopId, 102, 5001, "1.0.0") }
        RouterInitializer().init(app, setOf(CouponRouteAtlas(app.packageName)))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NyRouter.build("https://shop.example/ecoupon/ecouponhistory").navigate(host)
        val activity = Robolectric.buildActivity(CouponMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        awaitMain {
            views(activity.window.decorView).any { row ->
                row.findViewById<TextView>(R.id.coupon_history_item_coupon_name)?.text == "Free shipping" &&
                    row.findViewById<TextView>(R.id.coupon_history_item_state)?.text == "Used in store"
            }
        }
    }
}
