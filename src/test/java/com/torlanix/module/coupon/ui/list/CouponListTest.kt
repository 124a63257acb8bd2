/*
 * Opens the classic CouponMainActivity on its list tab with a chosen sub-tab. Tests work the
 * coupon tickets through their take buttons and through the code entry field, against the test
 * shop server. takeButtonOf waits until a ticket with the given title is on screen and returns its
 * take button. Later checks reopen the activity, so the state they read comes from the server
 * again.
 */
package com.torlanix.module.coupon.ui.list

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.router.args.coupon.CouponMainNavigator
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.CouponMainActivity
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The classic coupon centre's list tab: the shop's coupons, taking one, and keying in a code. */
@RunWith(RobolectricTestRunner::class)
class CouponListTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Defaults to the ecoupon sub-tab; each call builds a new activity, which loads the list
     * again.
     */
    private fun open(sub: String = "ecoupon"): CouponMainActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CouponMainActivity::class.java)
            .putExtras(CouponMainActivityArgs("list", sub).toBundle())
        return Robolectric.buildActivity(CouponMainActivity::class.java, intent).setup().get()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The take button of the ticket titled [title], once the list shows it. */
    private fun CouponMainActivity.takeButtonOf(title: String): Button {
        var button: Button? = null
        awaitMain {
            // A take button belongs to a title when its grandparent row contains a TextView with
            // exactly that text.
            val ticket = views(window.decorView).firstOrNull { it.id == R.id.coupon_list_ticket_take && (it.parent.parent as View).let { row -> views(row).any { v -> v is TextView && v.text == title } } }
            // Stored outside the lambda, so the view found on the passing attempt is the one
            // returned.
            button = ticket as Button?
            button != null
        }
        return button!!
    }

    /**
     * Reads the message of the most recent AlertDialog through its shadow.
     */
    private fun latestDialogMessage(): String? = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message?.toString()

    @Test
    fun takingACouponFromTheListRecordsItForTheMember() {
        loginMia()
        val activity = open()
        val take = activity.takeButtonOf("NT\$100 off orders over NT\$1000")
        assertEquals("Take", take.text)
        val end = views(take.parent as View).first { it.id == R.id.coupon_list_ticket_end } as TextView
        // The end label must be "Take until" followed by a date and time such as 2030/12/31 23:59;
        // the actual text serves as the failure message.
        assertTrue(end.text.toString(), Regex("Take until \\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}").matches(end.text))

        take.performClick()
        awaitMain { ShadowAlertDialog.getLatestDialog()?.isShowing == true }

        // A new activity reloads from the server, so "Taken" shows that the server recorded the
        // take.
        assertEquals("Taken", open().takeButtonOf("NT\$100 off orders over NT\$1000").text)
    }

    @Test
    fun takingWithoutLoginAsksToLogInFirst() {
        open().takeButtonOf("NT\$100 off orders over NT\$1000").performClick()

        // No loginMia here, so the tap shows the login prompt, compared with the module's own
        // string resource.
        assertEquals(ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.coupon_take_login_dialog_message), latestDialogMessage())
    }

    @Test
    fun keyingInACodeTakesItsCouponAndTheListFollows() {
        loginMia()
        val activity = open()
        // The button is looked up only so the test waits until the list has loaded.
        activity.takeButtonOf("NT\$100 off orders over NT\$1000")
        val input = views(activity.window.decorView).first { it.id == R.id.coupon_keyin_code } as EditText
        // welcome100 is expected to redeem the NT$100 coupon on the test server.
        input.setText("welcome100")
        views(activity.window.decorView).first { it.id == R.id.coupon_keyin_button }.performClick()

        // The wait needs both a toast and the ticket showing Taken, so the list must refresh after
        // the code is redeemed.
        awaitMain { ShadowToast.getLatestToast() != null && activity.takeButtonOf("NT\$100 off orders over NT\$1000").text == "Taken" }
        assertEquals("\"NT\$100 off orders over NT\$1000\" is now in your coupons", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theStoreSubTabListsTheShopsStoreCoupons() {
        // Asks the navigator for the list tab filtered to store coupons and reuses its sub-tab
        // string, so the test follows whatever string the navigator maps CouponType.Store to.
        val route = CouponMainNavigator(ApplicationProvider.getApplicationContext()).buildRoute(CouponMainTabEnum.CouponList, CouponType.Store)!!

        open(CouponMainActivityArgs.fromBundle(route.bundle).subTab!!).takeButtonOf("5% off in our stores")
    }
}
