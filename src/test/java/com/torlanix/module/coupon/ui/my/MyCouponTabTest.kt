package com.torlanix.module.coupon.ui.my

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.torlanix.module.coupon.ui.CouponMainActivity
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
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

    private fun texts(view: View): List<CharSequence> = if (view is ViewGroup) {
        (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    } else {
        listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text)
    }

    @Test
    fun myCouponsTabShowsTheMembersCouponsFromTheServer() {
        loginMia()
        val intent = Intent(ApplicationProvider.getApplicationContext(), CouponMainActivity::class.java)
            .putExtras(CouponMainActivityArgs("myecoupon", "freeshippingecoupon").toBundle())
        val activity = Robolectric.buildActivity(CouponMainActivity::class.java, intent).setup().get()

        awaitMain { "Free shipping" in texts(activity.window.decorView) }
    }
}
