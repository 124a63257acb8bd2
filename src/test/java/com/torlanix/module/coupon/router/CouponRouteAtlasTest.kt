/*
 * Exercises the coupon module's route atlas through NyRouter: each test feeds in a link, a push
 * message or a layout block and checks which coupon screen would start and with which arguments.
 * setUp registers a new CouponRouteAtlas with the router and builds a host FragmentActivity, so
 * each navigation goes through the atlas and ends up as the host's next started activity on its
 * Robolectric shadow. Tests that need the new coupon centre turn it on through CouponCenterSwitch
 * before they build the route.
 */
package com.torlanix.module.coupon.router

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.RouterInitializer
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch
import com.torlanix.data.model.NotifyMessage
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.layout.TargetInfo
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CouponRouteAtlasTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        // Registers only the coupon atlas, built with the app's package name; the class names
        // these tests expect all begin with that same package name.
        RouterInitializer().init(app, setOf(CouponRouteAtlas(app.packageName)))
        // The host must be set up, because navigate starts the activity from it; the shadow
        // records the intent instead of launching it.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Takes a link string, a NotifyMessage or a LayoutTemplateData, builds a route from it and
     * starts that route from the host.
     */
    private fun open(target: Any) = NyRouter.build(target).navigate(host)

    /**
     * Robolectric's nextStartedActivity removes the intent from the queue, so each test reads it
     * once.
     */
    private fun started() = shadowOf(host).nextStartedActivity

    @Test
    fun atlasRegistersAllFifteenDeterminers() {
        // toSet drops duplicates, so 15 counts distinct determiners and not just list entries.
        assertEquals(15, CouponRouteAtlas(app.packageName).destinationDeterminers().toSet().size)
    }

    @Test
    fun couponUrlOpensCouponProductPage() {
        // The path id 12 becomes the coupon id. With redirectactivity=1 and no source, the
        // expected origin is PROMOTION and the second argument stays 0.
        open("https://shop.example/ecoupon/detail/12?redirectactivity=1")
        val started = started()
        assertEquals("${app.packageName}.module.coupon.ui.product.CouponProductActivity", started.component!!.className)
        assertEquals(CouponProductActivityArgs(12, 0, CouponProductFrom.PROMOTION), CouponProductActivityArgs.fromBundle(started.extras!!))
    }

    @Test
    fun cartSourceWinsOverRedirectQuery() {
        // This is the same link with source=ShoppingCart added. The origin turns into
        // SHOPPING_CART_ECOUPON, so source takes precedence over redirectactivity.
        open("https://shop.example/ecoupon/detail/12?redirectactivity=1&source=ShoppingCart")
        assertEquals(CouponProductFrom.SHOPPING_CART_ECOUPON, CouponProductActivityArgs.fromBundle(started().extras!!).from)
    }

    @Test
    fun historyUrlOpensClassicCentreOnHistoryTabWhenNewCentreIsOff() {
        // The extra query x=1 must not stop the history path from matching; the classic main
        // activity opens with mainTab ecouponhistory.
        open("https://shop.example/ecoupon/ecouponhistory?x=1")
        val started = started()
        assertEquals("${app.packageName}.module.coupon.ui.CouponMainActivity", started.component!!.className)
        assertEquals("ecouponhistory", CouponMainActivityArgs.fromBundle(started.extras!!).mainTab)
    }

    @Test
    fun giftPushOpensCouponDetail() {
        // TargetType selects the determiner. CustomField1 carries the coupon id as text, here 34,
        // and the origin is GIFT_LINK.
        open(NotifyMessage(TargetType = "GiftECoupon", CustomField1 = "34"))
        val started = started()
        assertEquals("${app.packageName}.module.coupon.ui.detail.CouponDetailActivity", started.component!!.className)
        assertEquals(CouponDetailActivityArgs(34, 0, CouponDetailFrom.GIFT_LINK), CouponDetailActivityArgs.fromBundle(started.extras!!))
    }

    @Test
    fun customCouponPushOpensNothingWhileNewCentreIsOff() {
        // Calls the determiner directly instead of going through the router, so its null result
        // can be checked as it is.
        assertNull(ECouponCustomDetailDeterminer.determine(NotifyMessage(TargetType = "ECouponCustom", CustomField1 = "5"), app))
    }

    @Test
    fun customListPushOpensNewCentreListFilteredToTheCustomType() {
        CouponCenterSwitch(app).setNewCouponCenterEnabled(true)
        // The route is only built, not navigated, and its bundle is read back as the V2 arguments.
        val route = NyRouter.build(NotifyMessage(TargetType = "ECouponCustomList", CustomField1 = " 9 "))
        val arg = CouponMainActivityV2Arg.fromBundle(route.bundle)
        // CustomField1 is " 9 " with spaces and is expected as 9L, so the id is trimmed before it
        // is parsed; the list tab is filtered to ECouponCustom.
        assertEquals(listOf(CouponMainTabEnum.CouponList, CouponType.ECouponCustom, 9L), listOf(arg.selectedTab, arg.couponType, arg.couponId))
    }

    @Test
    fun pointExchangeDetailUrlTakesTheIdFromTheQuery() {
        // On this path the id comes from the eCouponId query value 77, not from the path, and the
        // origin is POINT_EXCHANGE_URL.
        open("https://shop.example/LoyaltyPoint/ECouponDetail?shopId=2&eCouponId=77")
        assertEquals(CouponProductActivityArgs(77, 0, CouponProductFrom.POINT_EXCHANGE_URL), CouponProductActivityArgs.fromBundle(started().extras!!))
    }

    @Test
    fun cmsECouponBlockOpensCouponProductPage() {
        // The padded id " 56 " is expected as 56 on the product page, with origin OTHER.
        open(LayoutTemplateData(TargetInfo(" 56 ", 1)))
        assertEquals(CouponProductActivityArgs(56, 0, CouponProductFrom.OTHER), CouponProductActivityArgs.fromBundle(started().extras!!))
    }

    @Test
    fun pointExchangeListKeyComesFromRoutingXml() {
        // The key is read from the router library's string resource, so the test follows whatever
        // that resource holds; isNotFound false means the atlas matched it.
        assertFalse(NyRouter.build(app.getString(com.torlanix.nineyirouter.R.string.routingCouponPointExchangeListActivity)).isNotFound)
    }
}
