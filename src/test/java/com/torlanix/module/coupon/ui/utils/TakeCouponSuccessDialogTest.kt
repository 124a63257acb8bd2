/*
 * Checks which buttons TakeCouponSuccessDialog offers after a coupon is taken, and what its
 * positive button does, depending on whether the coupon can already be used. Before each test,
 * setUp registers the coupon routes with the router and builds a bare FragmentActivity host. This
 * lets the dialog's positive action start an activity that Robolectric records on the host. The
 * shared behavior object counts its onDismiss calls, and the usable-gift test reads that count
 * after invoking the positive action.
 */
package com.torlanix.module.coupon.ui.utils

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.router.RouterInitializer
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.core.model.coupon.CouponType
import com.torlanix.nineyirouter.CustomRouteAtlas
import com.torlanix.routeargs.argsgen.couponRouteStoredList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TakeCouponSuccessDialogTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var host: FragmentActivity
    /**
     * JUnit builds a new test instance for each test, so this count starts at 0 in every test.
     */
    private var dismissed = 0
    private val behavior = object : TakeCouponSuccessDialog.CouponDialogBehavior {
        override fun onDismiss() { dismissed++ }
        override val message = "Taken"
    }

    @Before
    fun setUp() {
        // Without these routes, navigating to the coupon detail screen would have no destination
        // under the test app's package.
        RouterInitializer().init(app, setOf(object : CustomRouteAtlas() {
            override fun routeStoredList() = couponRouteStoredList(app.packageName)
        }))
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun usableGiftOpensItsDetailThenCloses() {
        // A start time one second in the past makes the gift usable now. The values 203 and 7 are
        // expected back unchanged in the detail screen's args.
        val dialog = TakeCouponSuccessDialog(host, 203, 7, System.currentTimeMillis() - 1000, behavior, CouponType.GIFT_COUPON)
        val b = dialog.getBehavior()
        assertEquals("Later", b.negativeButtonText)
        b.positiveBehavior!!.invoke()
        val started = shadowOf(host).nextStartedActivity
        assertEquals("${app.packageName}.module.coupon.ui.detail.CouponDetailActivity", started.component!!.className)
        // A gift coupon opens its detail with DIRECT_GIFT_COUPON_LIST as the from value.
        assertEquals(CouponDetailActivityArgs(203, 7, CouponDetailFrom.DIRECT_GIFT_COUPON_LIST), CouponDetailActivityArgs.fromBundle(started.extras!!))
        // Opening the detail also dismisses the dialog once through the behavior.
        assertEquals(1, dismissed)
    }

    @Test
    fun couponNotYetUsableOnlyOffersOk() {
        // A start time one minute ahead means the coupon is not usable yet, so the dialog shows
        // only an OK button with no action and no negative button.
        val b = TakeCouponSuccessDialog(host, 101, 8, System.currentTimeMillis() + 60_000, behavior, CouponType.ECOUPON).getBehavior()
        assertEquals("OK", b.positiveButtonText)
        assertNull(b.positiveBehavior)
        assertNull(b.negativeButtonText)
    }
}
