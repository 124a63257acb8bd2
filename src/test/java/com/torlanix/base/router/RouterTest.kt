/*
 * Checks the router under Robolectric. setUp registers one custom atlas through RouterInitializer,
 * clears the login token and builds a bare host activity that every route in these tests navigates
 * from. Each test builds a route or navigator, navigates from the host, and then reads the intents
 * the host started, oldest first, through nextStarted. A null read proves that nothing further was
 * started. The atlas must be registered before any route is built, and the token must be cleared
 * before navigating, so that MEMBER_ONLY starts out logged out.
 */
package com.torlanix.base.router

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.base.router.args.createRouteWithArgs
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.base.router.args.coupon.CouponMainNavigator
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.nineyirouter.CustomRouteAtlas
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.RouteStored
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import com.torlanix.nineyirouter.routeargs.argsgen.LoginMainActivityArgs
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.MainActivityEntryObj
import com.torlanix.routeargs.argsgen.buildMainActivity
import com.torlanix.routeargs.argsgen.couponRouteStoredList
import com.torlanix.web.WebViewContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RouterTest {
    /**
     * Supplies the package name for the coupon route list and the ActivityManager whose memory
     * state the low-memory test fakes.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Rebuilt in setUp for every test, so its queue of started intents begins empty.
     */
    private lateinit var host: FragmentActivity

    // The login screen lies outside the app so far; this atlas stands for the module that brings it,
    // and for the coupon module's route list.
    private val atlas = object : CustomRouteAtlas() {
        // The coupon module's routes plus three keys. The login key maps to a class name given as
        // a plain string. MEMBER_ONLY carries a LoginInterceptor in its interceptor list. PAGE
        // maps to the bare androidx Fragment class, so the web-route test can compare the hosted
        // fragment's class exactly.
        override fun routeStoredList() = couponRouteStoredList(app.packageName) + listOf(
            RouteStored(LoginMainActivityArgs.KEY, "com.torlanix.module.login.LoginMainActivity"),
            RouteStored(MEMBER_ONLY, ContentFragmentHolderActivity::class.java.name, listOf(LoginInterceptor())),
            RouteStored(PAGE, Fragment::class.java.name),
        )
    }

    @Before
    fun setUp() {
        // Runs before every test, so each test sees the atlas registered afresh.
        RouterInitializer().init(app, setOf(atlas))
        // Without this, a token left by the first test would let MEMBER_ONLY through the
        // interceptor in later tests.
        TorlaNixCookieStore.clearUAuth()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Each call removes and returns the oldest started intent, or null once none remain, so two
     * calls in a row read two different starts.
     */
    private fun nextStarted(): Intent? = shadowOf(host).nextStartedActivity

    @Test
    fun memberOnlyRouteGoesThroughLoginAndContinuesAfterIt() {
        // With no token set, the interceptor is expected to start the login screen in place of the
        // guarded one.
        NyRouter.build(MEMBER_ONLY).navigate(host)

        val login = nextStarted()!!
        assertEquals("com.torlanix.module.login.LoginMainActivity", login.component!!.className)
        // The login screen receives the intercepted route as nextRoute, so it can be resumed after
        // login.
        val next = LoginMainActivityArgs.fromBundle(login.extras!!).nextRoute!!
        // Proves the guarded screen was not started alongside the login screen.
        assertNull(nextStarted())

        // With a token now stored, navigating the carried route passes the interceptor and reaches
        // ContentFragmentHolderActivity.
        TorlaNixCookieStore.setUAuthExpress("token")
        next.navigate(host)
        assertEquals(ContentFragmentHolderActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun lowMemoryReturnsToMainOnceWithoutLooping() {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The shadowed ActivityManager now reports low memory for the rest of this test.
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { lowMemory = true })

        // The main route carries MEMBER_ONLY as its nextRoute, so the test can check that the
        // carried route is also dropped.
        NyRouteDestinations.buildMainActivity(MainActivityArgs(NyRouter.build(MEMBER_ONLY))).navigate(host)

        val main = nextStarted()!!
        assertEquals("com.torlanix.MainActivity", main.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TOP is expected on the single restart of main.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // The requested route (and the route it carried) is dropped.
        assertNull(MainActivityArgs.fromBundle(main.extras!!).nextRoute)
        // No second start, so main did not route onward or reopen itself.
        assertNull(nextStarted())
        // Exactly one toast is shown for the low-memory case.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun couponCentreUrlOpensTheLegacyCentreAtItsTabs() {
        // The pattern's optional named group subTab captures the last path segment. For
        // ".../ecoupon/myecoupon/giftecoupon" it gives subTab "giftecoupon", and the test expects
        // mainTab "myecoupon".
        val route = CouponMainNavigator(host).createRouteFromUrl(
            CouponMainTabEnum.CollectedCouponList,
            Regex(""".*/ecoupon/myecoupon(?:/(?<subTab>\w+))?"""),
            "https://shop.example/ecoupon/myecoupon/giftecoupon",
        )!!
        route.navigate(host)

        val started = nextStarted()!!
        assertEquals("com.torlanix.module.coupon.ui.CouponMainActivity", started.component!!.className)
        val args = CouponMainActivityArgs.fromBundle(started.extras!!)
        assertEquals("myecoupon", args.mainTab)
        assertEquals("giftecoupon", args.subTab)
    }

    @Test
    fun couponCentreUrlCarriesItsQueryToTheNewCentre() {
        // With the new coupon centre switched on, the same kind of URL must produce a route to
        // CouponMainActivityV2 instead of the legacy screen.
        CouponCenterSwitch(host).setNewCouponCenterEnabled(true)

        val route = CouponMainNavigator(host).createRouteFromUrl(
            CouponMainTabEnum.CouponList,
            Regex(".*"),
            "https://shop.example/ecoupon/list?TypeDef=Gift&ECouponCustomId=7&ecouponCode=WELCOME",
        )!!

        // The route is inspected by its key and bundle without navigating.
        assertEquals("com.torlanix.base.router.args.coupon.CouponMainActivityV2", route.key)
        val args = CouponMainActivityV2Arg.fromBundle(route.bundle)
        assertEquals(CouponMainTabEnum.CouponList, args.selectedTab)
        // The query value "Gift" is expected to map to CouponType.Gift, and the string "7" to the
        // Long 7.
        assertEquals(CouponType.Gift, args.couponType)
        assertEquals(7L, args.couponId)
        assertEquals("WELCOME", args.ecouponCode)

        // An outside link whose custom id is not a number opens the centre without one.
        val plain = CouponMainNavigator(host).createRouteFromUrl(CouponMainTabEnum.CouponList, Regex(".*"), "https://shop.example/ecoupon/list?ecouponcustomid=abc")!!
        // The value "abc" does not parse as a number, so couponId stays null and route creation
        // still succeeds.
        assertNull(CouponMainActivityV2Arg.fromBundle(plain.bundle).couponId)
    }

    @Test
    fun routeStringGivesANavigatorOnlyForAKnownRoute() {
        // An unknown URL gives null rather than a navigator that cannot navigate.
        assertNull("https://shop.example/unknown/page".buildNavigator())

        // The generated entry key for MainActivity is a known route, so routeTo returns a
        // navigator.
        val navigator = MainActivityEntryObj.key.routeTo()!!
        assertTrue(navigator.canNavigate())
        navigator.navigate(host)
        assertEquals("com.torlanix.MainActivity", nextStarted()!!.component!!.className)
    }

    @Test
    fun webRouteHostsThePageOfItsKey() {
        // The bundle given with the PAGE key is expected to become the hosted fragment's
        // arguments.
        createRouteWithArgs(PAGE, bundleOf("title" to "Books")).navigate(host)

        val started = nextStarted()!!
        // The started intent is fed straight into WebViewContentActivity, which should place the
        // fragment of the key's class in android.R.id.content.
        val web = Robolectric.buildActivity(WebViewContentActivity::class.java, started).setup().get()
        val page = web.supportFragmentManager.findFragmentById(android.R.id.content)!!
        // This compares the exact class, so a subclass of Fragment would fail the check.
        assertEquals(Fragment::class.java, page.javaClass)
        assertEquals("Books", page.requireArguments().getString("title"))
    }

    /**
     * These keys exist only in this test's atlas.
     */
    private companion object {
        const val MEMBER_ONLY = "test.memberOnly"
        const val PAGE = "test.page"
    }
}
