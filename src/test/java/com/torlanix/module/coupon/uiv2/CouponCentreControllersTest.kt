/*
 * Drives CouponMainActivityV2 through its Compose UI against the ShopServerRule server and checks
 * where a tap on a ticket button leads. open builds the activity from a tab argument with the
 * Compose clock paused. It then keeps rendering frames until the caller's loaded predicate on the
 * activity's view models holds. Each test then finds a button by its text inside one ticket,
 * clicks it through its semantics action, and waits for either a dialog (read through
 * ShadowDialog) or a started activity (read through the activity's Robolectric shadow). Tests
 * needing a member call loginMia first, and tests that open another screen register the coupon
 * routes beforehand.
 */
package com.torlanix.module.coupon.uiv2

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.RouterInitializer
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.login.LoginMainActivity
import com.torlanix.nineyirouter.CustomRouteAtlas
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The coupon centre's controllers: a tap on a tab's ticket button ends in the dialog or the screen its event asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough for the whole list
class CouponCentreControllersTest {
    @get:Rule
    val shop = ShopServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * One frame. Compose's global snapshot manager starts once per JVM, on the first test's main
     * looper, so the view models' later state changes are applied here before the frame.
     */
    private fun frame() {
        Snapshot.sendApplyNotifications()
        // With autoAdvance off, this 100 ms step is the only thing moving the Compose clock, so
        // each call lets pending recomposition and short effects run once.
        compose.mainClock.advanceTimeBy(100)
    }

    /**
     * Opens the given tab with the argument's other fields left at their defaults.
     */
    private fun open(tab: CouponMainTabEnum, loaded: (CouponMainActivityV2) -> Boolean) = open(CouponMainActivityV2Arg(tab), loaded)

    private fun open(arg: CouponMainActivityV2Arg, loaded: (CouponMainActivityV2) -> Boolean): CouponMainActivityV2 {
        compose.mainClock.autoAdvance = false // the loading spinner animates for ever
        val intent = Intent(app, CouponMainActivityV2::class.java).putExtras(arg.toBundle())
        val screen = Robolectric.buildActivity(CouponMainActivityV2::class.java, intent).setup().get()
        // The block runs repeatedly until it returns true, and each attempt renders a frame first
        // so the composed screen keeps up with the view models being checked.
        awaitMain { frame(); loaded(screen) }
        return screen
    }

    @Test
    fun takingTheGiftOnTheListRecordsItAndShowsTheSuccessDialog() {
        // Logged in, so Take records the coupon instead of asking for login.
        loginMia()
        val screen = open(CouponMainTabEnum.CouponList) { !it.listViewModel.loading.value && it.listViewModel.coupons.value.isNotEmpty() }

        // Several tickets have a Take button, so the match is narrowed to the one whose parent
        // shows the gift's title.
        compose.onNode(hasText("Take") and hasParent(hasText("First download gift", substring = true)))
            .performSemanticsAction(SemanticsActions.OnClick)
        awaitMain { frame(); ShadowDialog.getLatestDialog() != null }

        // This dialog is the appcompat AlertDialog, while the logged-out prompt below is a
        // platform android.app.AlertDialog; each cast must match the dialog the screen really
        // shows.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Redeem gift now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        // The list update for coupon 301 may land after the dialog appears, so its switch to a
        // single NoAction button is awaited separately.
        awaitMain {
            screen.listViewModel.coupons.value.first { it.ticket.stubInfo.couponId == 301L }.ticket.stubInfo.buttons.single().action == ButtonAction.NoAction
        }
    }

    /** The list says so when the shop has no coupon to take of the chosen kind (custom type 9). */
    @Test
    fun aListWithNoCouponsShowsTheEmptyHint() {
        // No coupons are expected, so the predicate waits only for loading to end. isInitialized
        // is checked first because the list view model may not be set up yet on early frames.
        open(CouponMainActivityV2Arg(CouponMainTabEnum.CouponList, CouponType.ECouponCustom, 9)) { it.listViewModel.isInitialized && !it.listViewModel.loading.value }
        // One more frame so the empty hint is composed from the final state.
        frame()
        compose.onNodeWithText("No coupons here").assertExists()
    }

    @Test
    fun takingACouponLoggedOutAsksToLogInAndOpensTheLoginScreen() {
        RouterInitializer().init(app, setOf(object : CustomRouteAtlas() {
            override fun routeStoredList() = couponRouteStoredList(app.packageName)
        }))
        // No loginMia here, so the tap on Take must ask for login.
        val screen = open(CouponMainTabEnum.CouponList) { !it.listViewModel.loading.value && it.listViewModel.coupons.value.isNotEmpty() }

        compose.onNode(hasText("Take") and hasParent(hasText("NT$100 off orders over NT$1000", substring = true)))
            .performSemanticsAction(SemanticsActions.OnClick)
        awaitMain { frame(); ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Peeking leaves the started intent in place, so nextStartedActivity in the assertion
        // still returns it.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }

        assertEquals(LoginMainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theUseButtonOfAHeldCouponOpensItsProductPage() {
        RouterInitializer().init(app, setOf(object : CustomRouteAtlas() {
            override fun routeStoredList() = couponRouteStoredList(app.packageName)
        }))
        loginMia()
        // The collected tab is backed by myCouponViewModel rather than listViewModel.
        val screen = open(CouponMainTabEnum.CollectedCouponList) { !it.myCouponViewModel.loading.value && it.myCouponViewModel.tickets.value.isNotEmpty() }

        compose.onNodeWithText("Use").performSemanticsAction(SemanticsActions.OnClick)
        awaitMain { frame(); shadowOf(screen).peekNextStartedActivity() != null }

        val intent = shadowOf(screen).nextStartedActivity
        assertEquals("${app.packageName}.module.coupon.ui.product.CouponProductActivity", intent.component!!.className)
        val args = CouponProductActivityArgs.fromBundle(intent.extras!!)
        // Coupon 102 is the one the member holds, and MY_COUPON records that the product page was
        // opened from the held coupons.
        assertEquals(102L, args.couponId)
        assertEquals(CouponProductFrom.MY_COUPON, args.from)
    }
}
