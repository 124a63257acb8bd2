/*
 * Drives CouponDetailActivity against the test shop server provided by ShopServerRule. Tests reach
 * the screen by tapping through the classic list, or start it directly with
 * CouponDetailActivityArgs. Helpers flatten the window's view tree and keep only the shown views,
 * so checks read the text a user would see. Each step waits through awaitMain on a condition about
 * the screen before it acts. Taking a coupon and cancelling an exchange are then confirmed by
 * asking the server through CouponApiClient, not only through the UI.
 */
package com.torlanix.module.coupon.ui.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.api.CouponApiClient
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.data.model.ecoupon.ECouponStatusListBody
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.CouponMainActivity
import com.torlanix.module.coupon.ui.detail.item.DetailItemView
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import com.torlanix.product.ProductPageActivity
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The classic coupon detail: opened from the list's gift tab, taking the coupon there, cancelling a point exchange, an unknown coupon. */
@RunWith(RobolectricTestRunner::class)
class CouponDetailTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Walks depth first, parent before children; a view that is not a ViewGroup yields only
     * itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown is false when the view or any of its ancestors is not visible, so views on hidden
     * tabs drop out.
     */
    private fun Activity.shown(): List<View> = views(window.decorView).filter { it.isShown }

    private fun Activity.texts(): List<String> = shown().filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the gift in the classic list's gift tab and starts the screen that the tap opens. */
    private fun openGiftFromList(): CouponDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CouponMainActivity::class.java)
            .putExtras(CouponMainActivityArgs("list", "giftecoupon").toBundle())
        val list = Robolectric.buildActivity(CouponMainActivity::class.java, intent).setup().get()
        // Waits until the gift tab shows the server's gift before it searches for the gift.
        awaitMain { "First download gift" in list.texts() }
        // The click goes to the title's grandparent, which is treated as the gift's clickable row;
        // the started intent is then read from the list's shadow.
        val title = list.shown().first { it is TextView && it.text == "First download gift" }
        (title.parent.parent as View).performClick()
        val next = shadowOf(list).nextStartedActivity
        // Checks that the list started the detail screen, then builds the detail from that same
        // intent so it receives the list's arguments.
        assertEquals(CouponDetailActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(CouponDetailActivity::class.java, next).setup().get()
    }

    @Test
    fun tappingAGiftInTheListShowsItsDetailFromTheServer() {
        val detail = openGiftFromList()

        awaitMain { "First download gift" in detail.texts() }
        // The action bar title is checked only after the server's data has reached the screen.
        assertEquals("Gift details", detail.supportActionBar?.title)
        assertTrue(detail.texts().containsAll(listOf("Online store and physical stores", "Take")))
    }

    @Test
    fun takingTheGiftFromItsDetailRecordsItForTheMember() {
        loginMia()
        val detail = openGiftFromList()
        // The right button is shown only once the detail has loaded, so the test waits for it
        // before it clicks.
        awaitMain { detail.shown().any { it.id == R.id.gift_coupon_detail_right_button } }

        detail.shown().first { it.id == R.id.gift_coupon_detail_right_button }.performClick()
        awaitMain { ShadowAlertDialog.getLatestDialog()?.isShowing == true }
        // Reads the dialog text through the platform id android.R.id.message.
        val message = ShadowAlertDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("\"First download gift\" is now in your coupons", message.text.toString())

        // Asks the server for the status of coupon 301, so the take is confirmed at the source and
        // not only in the dialog.
        val status = runBlocking { CouponApiClient.getMemberECouponStatusList(ECouponStatusListBody(2, listOf(301L))) }
        // single() also fails unless the server returns exactly one entry.
        assertTrue(status.data!!.single().IsTaken)
    }

    @Test
    fun anExchangedGiftOffersToCancelTheExchangeAndCancellingGivesTheCouponBack() {
        loginMia()
        // Sets up the state through the API. Coupon 203 is exchanged for points, and the reply
        // holds the slave id of the redeemed copy.
        val redeemed = runBlocking { CouponApiClient.redeemPointExchangeECouponBatch(203, 1, 2, exchangeChannel = "All") }
        val slaveId = redeemed.redeemedECouponList!!.single().eCouponSlaveId!!
        val intent = Intent(ApplicationProvider.getApplicationContext(), CouponDetailActivity::class.java)
            .putExtras(CouponDetailActivityArgs(203, slaveId, CouponDetailFrom.MY_GIFT_COUPON).toBundle())
        // Opens the detail for that redeemed copy directly, with MY_GIFT_COUPON as the origin.
        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, intent).setup().get()

        awaitMain { "Changed your mind? Cancel the exchange" in detail.texts() }
        // Taps the cancel text, then confirms with the dialog's positive button.
        detail.shown().first { it is TextView && it.text.toString() == "Changed your mind? Cancel the exchange" }.performClick()
        (ShadowAlertDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitMain { ShadowToast.getTextOfLatestToast() == "The exchange is cancelled" }
        // After the cancel, the server must report coupon 203 as not taken.
        val status = runBlocking { CouponApiClient.getMemberECouponStatusList(ECouponStatusListBody(2, listOf(203L))) }
        assertFalse(status.data!!.single().IsTaken)
    }

    @Test
    fun aPointGiftsFeaturesLinkOpensItsGiftProductsPage() {
        // Uses slave id 0 with the exchange-list origin; for that origin the detail shows a Gift
        // features item.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CouponDetailActivity::class.java)
            .putExtras(CouponDetailActivityArgs(203, 0, CouponDetailFrom.POINT_EXCHANGE_GIFT_COUPON_FROM_EXCHANGE_LIST).toBundle())
        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, intent).setup().get()

        awaitMain { "Gift features" in detail.texts() }
        val title = detail.shown().first { it is TextView && it.text.toString() == "Gift features" }
        // Climbs from the title to the nearest DetailItemView ancestor, which handles the click.
        generateSequence(title) { it.parent as? View }.first { it is DetailItemView }.performClick()

        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(ProductPageActivity::class.java.name, opened.component!!.className)
        // The product page receives sale page 1001 under the extra key salePageId.
        assertEquals(1001, opened.extras!!.getInt("salePageId"))
    }

    @Test
    fun anUnknownCouponShowsTheServersMessage() {
        // Coupon id 999 is expected to be absent from the test server.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CouponDetailActivity::class.java)
            .putExtras(CouponDetailActivityArgs(999, 0, CouponDetailFrom.DIRECT_GIFT_COUPON_LIST).toBundle())
        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, intent).setup().get()

        awaitMain { ShadowAlertDialog.getLatestDialog()?.isShowing == true }
        // The alert carries the server's own message, and the error view stays on screen behind
        // it.
        assertEquals("Coupon 999 not found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(detail.shown().any { it.id == R.id.coupon_detail_error })
    }
}
