/*
 * Tests of the home that the app's start opens when the server turns the design-cloud home on.
 * Each test starts at WelcomePageActivity, waits for it to finish, picks MainActivity's intent out
 * of everything it started, and builds that activity. Every home controller is kept so that
 * closeHomes can close it after the test. Content is read two ways: through Compose semantics
 * (texts and click) for the page's own nodes, and through the Android view tree (viewTexts and
 * findTextView) for the product cards, which are classic views inside the page.
 */
package com.torlanix.quasatra

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import com.torlanix.MainActivity
import com.torlanix.base.router.RouterInitializer
import com.torlanix.nineyirouter.CustomRouteAtlas
import com.torlanix.nineyirouter.RouteStored
import com.torlanix.product.ProductPageActivity
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.closeScreens
import com.torlanix.welcomepage.WelcomePageActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The design-cloud home as the start opens it for a shop whose home it is, against the shop-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DesignCloudHomeTest {
    @get:Rule
    val shop = ShopServerRule()
    /**
     * The application context, which registerRoutes passes to the router and the cart test uses to
     * read activities started outside any screen.
     */
    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Filled by start, one entry per home built in the test, so that closeHomes can close every
     * one.
     */
    private val homes = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun designCloudShop() {
        // Runs before every test, so each start sees the home as enabled unless a test changes the
        // flag first.
        shop.server.data().dcEnabled = true
    }

    @After
    fun closeHomes() = closeScreens(homes)

    /**
     * Polls for up to 20 s, about a thousand rounds at most. Each round advances the main looper
     * by 20 ms and then sleeps 20 ms of real time, so background work can post its results.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // Checks done once more, so a condition that became true during the last sleep still
        // passes.
        assertTrue("timed out", done())
    }

    /** The launcher, then the home it opens; [beforeHome] runs between the two. */
    private fun start(beforeHome: () -> Unit = {}): MainActivity {
        val welcome = Robolectric.buildActivity(WelcomePageActivity::class.java).setup().get()
        // The welcome screen finishes once it has started the next screen, so its started intents
        // are complete after this wait.
        waitUntil { welcome.isFinishing }
        // Takes started intents one by one until one targets MainActivity; if the queue runs out
        // first, first throws NoSuchElementException.
        val main = generateSequence { shadowOf(welcome).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
        // Runs after the welcome screen has finished but before MainActivity exists, so a change
        // made here affects only what the home loads.
        beforeHome()
        // The controller goes into homes before the activity is returned, so it is closed even
        // when the test fails later.
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().also { homes += it }.get()
    }

    /**
     * The tote's card text appears only after the server's page and its cards have loaded.
     */
    private fun startDesignCloudHome() = start().also { home -> waitUntil { viewTexts(home).contains("Canvas Tote") } }

    /** The page's nodes once laid out, as the next frame lays them out on a device: here a node composed after the last layout stays unplaced. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(home: MainActivity): List<SemanticsNode> =
        ((home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ComposeView)?.getChildAt(0) as? ViewRootForTest)
            ?.apply { measureAndLayoutForTest() }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

    /**
     * Flattens every node's Text list, so a node with several texts adds them all, in tree order.
     */
    private fun texts(home: MainActivity) =
        nodes(home).flatMap { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } }

    /**
     * Clicks the first node holding exactly that text; this fails when no node matches or the node
     * has no click action.
     */
    private fun click(home: MainActivity, text: String) = nodes(home)
        .first { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true }
        .config[SemanticsActions.OnClick].action!!.invoke()

    private fun viewTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Starts at the decor view, so the search also covers views outside the content area.
     */
    private fun viewTexts(home: MainActivity) = viewTexts(home.window.decorView)

    /**
     * Depth-first search that returns the first TextView whose whole text matches, or null.
     */
    private fun findTextView(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTextView(view.getChildAt(it), text) }
        else -> null
    }

    /** Routes whose screens are outside the app, registered as their screens would be. */
    private fun registerRoutes(vararg routes: Pair<String, String>) =
        RouterInitializer().init(application, setOf(object : CustomRouteAtlas() {
            // Each pair becomes one stored route, mapping the route key on the left to the
            // activity class named on the right.
            override fun routeStoredList() = routes.map { RouteStored(it.first, it.second) }
        }))

    @Test
    fun theStartShowsTheServersPageWithItsProductCards() {
        val home = startDesignCloudHome()

        // With the design-cloud home showing, the classic home's content frame is never inflated.
        assertEquals(null, home.findViewById<View>(app.R.id.content_frame))
        assertEquals(listOf("Spring picks for you", "Coupon centre", "New arrivals", "Menu", "Checkout"), texts(home))
        // the cards' views, in the order Compose made them
        assertEquals(setOf("Linen Shirt", "$1,280", "Canvas Tote", "$590"), viewTexts(home).toSet())
    }

    @Test
    fun pullingDownLoadsThePageAgainFromTheServer() {
        val home = startDesignCloudHome()
        // Changed after the first load, so the new headline can only appear through a reload.
        shop.server.data().dcHeadline = "Summer sale"

        val root = home.window.decorView
        val looper = shadowOf(Looper.getMainLooper())
        // All events share one down time; each later event is timestamped that many milliseconds
        // after it.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float, time: Long) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, 100f, y, 0))
            looper.idleFor(Duration.ofMillis(16))
        }
        // The drag runs from y=100 down to y=700 in 20 steps of 30 px, 16 ms apart, and each event
        // idles the looper 16 ms so that frames run between moves.
        touch(MotionEvent.ACTION_DOWN, 100f, 0)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 100f + step * 30f, step * 16L)
        touch(MotionEvent.ACTION_UP, 700f, 21 * 16L)

        // The headline is the page's first text node, so it changes once the reloaded page is laid
        // out.
        waitUntil { texts(home).firstOrNull() == "Summer sale" }
    }

    @Test
    fun tappingAProductCardOpensItsProductPage() {
        val home = startDesignCloudHome()

        (findTextView(home.window.decorView, "Linen Shirt")!!.parent as View).performClick()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ProductPageActivity::class.java.name, opened.component!!.className)
        assertEquals(1003, opened.extras!!.getInt("salePageId"))
    }

    @Test
    fun theCouponButtonsLinkOpensFromTheHomeThroughTheRouter() {
        val home = startDesignCloudHome()

        click(home, "Coupon centre")

        // The router may start the screen after the click returns, so the test waits for the
        // intent to be queued.
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        // The expected class name is built from the package name, because the coupon screen lives
        // under the app's package.
        assertEquals("${application.packageName}.module.coupon.ui.product.CouponProductActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCheckoutButtonOpensTheCartRoute() {
        val home = startDesignCloudHome()
        // Registers the cart route after the home has started and before the click that needs it.
        registerRoutes("com.torlanix.base.router.args.ShoppingCartV2" to "com.torlanix.ShoppingCartActivity")

        click(home, "Checkout")

        // The router starts the cart from the application context, so the intent is queued on the
        // application's shadow, not on home's.
        waitUntil { shadowOf(application).peekNextStartedActivity() != null }
        assertEquals("com.torlanix.ShoppingCartActivity", shadowOf(application).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDrawerItemShowsTheDrawerThePageNames() {
        val home = startDesignCloudHome()

        click(home, "Menu")

        waitUntil { texts(home).containsAll(listOf("Shop menu", "Welcome coupon")) }
    }

    @Test
    fun withTheDesignCloudHomeOffOrItsInitInfoUnavailableTheClassicHomeShows() {
        // Turned off before start, so the settings read at launch choose the classic home.
        shop.server.data().dcEnabled = false
        val off = start()
        // The classic home is the ShopMainFragmentV2 placed in the content frame.
        waitUntil { off.supportFragmentManager.findFragmentById(app.R.id.content_frame) is ShopMainFragmentV2 }

        shop.server.data().dcEnabled = true
        // the shop's settings turn the home on, but the DC server has no home for this start
        val unavailable = start { shop.server.data().dcEnabled = false }
        // The welcome screen saw the flag on; flipping it off in beforeHome leaves the home's own
        // load without a page, and the classic home must show instead.
        waitUntil { unavailable.supportFragmentManager.findFragmentById(app.R.id.content_frame) is ShopMainFragmentV2 }
    }
}
