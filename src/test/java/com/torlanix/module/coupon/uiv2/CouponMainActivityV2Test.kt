/*
 * Checks the ways CouponMainActivityV2 is reached and which tab and filter it opens with. It can
 * be reached through the generated route, an intent built from CouponMainActivityV2Arg,
 * CouponMainNavigator, and a push message passed to NyRouter. Navigation tests start from a bare
 * FragmentActivity host, take the intent Robolectric recorded on it, and build the coupon screen
 * from that intent. They then wait for the view model of the opened tab to finish loading from the
 * ShopServerRule server. Route tables come either from couponRouteStoredList in an anonymous
 * CustomRouteAtlas or from CouponRouteAtlas. Tests going through the navigator or a push turn on
 * CouponCenterSwitch first.
 */
package com.torlanix.module.coupon.uiv2

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.router.RouterInitializer
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.base.router.args.coupon.CouponMainNavigator
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch
import com.torlanix.data.model.NotifyMessage
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.router.CouponRouteAtlas
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import com.torlanix.nineyirouter.CustomRouteAtlas
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.couponMainActivityV2Route
import com.torlanix.routeargs.argsgen.couponRouteStoredList
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coupon centre's route opens CouponMainActivityV2, which loads the server's coupons. */
@RunWith(RobolectricTestRunner::class)
class CouponMainActivityV2Test {
    @get:Rule
    val shop = ShopServerRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theRouteOpensTheCouponCentreWhichListsTheServersCoupons() {
        // The atlas lists the coupon routes under the test app's package name, which the router
        // needs to resolve the coupon centre route.
        val atlas = object : CustomRouteAtlas() {
            override fun routeStoredList() = couponRouteStoredList(app.packageName)
        }
        RouterInitializer().init(app, setOf(atlas))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // Under Robolectric, navigate only records the intent on the host; the screen has to be
        // built from that intent below.
        NyRouteDestinations.couponMainActivityV2Route(CouponMainActivityV2Arg(CouponMainTabEnum.CouponList)).navigate(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(CouponMainActivityV2::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(CouponMainActivityV2::class.java, intent).setup().get()
        awaitMain { !screen.listViewModel.loading.value && screen.listViewModel.coupons.value.isNotEmpty() }
        // The full list in the server's order, with no chip narrowing it.
        assertEquals(listOf(101L, 102L, 301L, 401L), screen.listViewModel.coupons.value.map { it.ticket.stubInfo.couponId })
    }

    @Test
    fun theCollectedTabOpensOnTheMembersCoupons() {
        // The collected tab lists the member's own coupons, so a login is needed.
        loginMia()
        val intent = Intent(app, CouponMainActivityV2::class.java).putExtras(CouponMainActivityV2Arg(CouponMainTabEnum.CollectedCouponList).toBundle())
        val screen = Robolectric.buildActivity(CouponMainActivityV2::class.java, intent).setup().get()

        awaitMain { !screen.myCouponViewModel.loading.value && screen.myCouponViewModel.tickets.value.isNotEmpty() }
        assertEquals(listOf(102L), screen.myCouponViewModel.tickets.value.map { it.ticket.stubInfo.couponId })
        // Opening on the collected tab leaves the list tab's view model uninitialized, so only the
        // opened tab loads.
        assertEquals(false, screen.listViewModel.isInitialized)
    }

    /** The product page's shipping-coupon hint (DeliveryPaymentSection) opens the list on its Shipping chip. */
    @Test
    fun theShippingCouponHintOpensTheListOnShippingCoupons() {
        CouponCenterSwitch(app).setNewCouponCenterEnabled(true)
        RouterInitializer().init(app, setOf(object : CustomRouteAtlas() {
            override fun routeStoredList() = couponRouteStoredList(app.packageName)
        }))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Passing CouponType.Shipping makes the list open with the Shipping chip already chosen.
        CouponMainNavigator(host).createNavigator(CouponMainTabEnum.CouponList, CouponType.Shipping).navigate(host)

        val screen = Robolectric.buildActivity(CouponMainActivityV2::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitMain { !screen.listViewModel.loading.value && screen.listViewModel.coupons.value.isNotEmpty() }
        // Coupon 102 is the only shipping coupon the server lists.
        assertEquals(listOf(102L), screen.listViewModel.coupons.value.map { it.ticket.stubInfo.couponId })
        // Exactly one chip is selected, and it is Shipping, not All.
        assertEquals(listOf("Shipping"), screen.listViewModel.filterOptions.value.filter { it.isSelected }.map { it.name })
    }

    /** A custom-coupon push (MyECouponCustomDeterminer) opens "My coupons" on the push's custom type: Mia holds none of type 9. */
    @Test
    fun theCustomCouponPushListsOnlyTheMembersCouponsOfItsCustomType() {
        CouponCenterSwitch(app).setNewCouponCenterEnabled(true)
        loginMia()
        RouterInitializer().init(app, setOf(CouponRouteAtlas(app.packageName)))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The push names its target as MyECouponCustom, and its custom type 9 is carried as the
        // string in CustomField1.
        NyRouter.build(NotifyMessage(TargetType = "MyECouponCustom", CustomField1 = "9")).navigate(host)

        val screen = Robolectric.buildActivity(CouponMainActivityV2::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The expected list is empty, so the wait is only for loading to end.
        awaitMain { !screen.myCouponViewModel.loading.value }
        assertEquals(emptyList<Long>(), screen.myCouponViewModel.tickets.value.map { it.ticket.stubInfo.couponId })
    }
}
