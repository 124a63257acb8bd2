/*
 * Reaches CouponPointExchangeListActivity through its router key and checks the point total, the
 * tickets and the exchanges against the test shop server. routeStarts navigates the key from a
 * throwaway host and returns the started intent. open launches that intent, so the activity
 * receives the router's arguments. tickets waits for the adapter and the recycler view to fill,
 * then lays the recycler out at a fixed size so its rows are attached. heldCoupons asks the server
 * for the member's coupon ids to confirm that an exchange took effect.
 */
package com.torlanix.module.coupon.ui.point

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.torlanix.base.api.CouponApiClient
import com.torlanix.base.router.args.WebActivityArgs
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponSort
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.module.login.LoginMainActivity
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import kotlinx.coroutines.runBlocking
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The classic point-exchange list, opened by its route key: the member's points, the coupons, one exchange. */
@RunWith(RobolectricTestRunner::class)
class CouponPointExchangeListTest {
    @get:Rule
    val shop = ShopServerRule()

    private fun routeStarts(): Intent {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NyRouter.build(from.getString(R.string.routingCouponPointExchangeListActivity)).navigate(from)
        return shadowOf(from).nextStartedActivity
    }

    private fun open(): CouponPointExchangeListActivity =
        Robolectric.buildActivity(CouponPointExchangeListActivity::class.java, routeStarts()).setup().get()

    @Test
    fun loggedOutTheRouteOpensLoginFirst() {
        // Without loginMia, the same key starts the login screen instead of the list.
        assertEquals(LoginMainActivity::class.java.name, routeStarts().component!!.className)
    }

    private fun CouponPointExchangeListActivity.tickets(): List<TextView> {
        awaitMain { adapter.itemCount > 0 && couponRecyclerView.childCount > 0 }
        // measure and layout give the recycler a size of 1000 by 5000, so its rows are laid out
        // before their titles are read.
        couponRecyclerView.measure(0, 0)
        couponRecyclerView.layout(0, 0, 1000, 5000)
        // Rows without a ticket title are skipped through mapNotNull.
        return (0 until couponRecyclerView.childCount).mapNotNull { couponRecyclerView.getChildAt(it).findViewById(R.id.coupon_ticket_title) }
    }

    /** The exchange button of the ticket that shows this title. */
    private fun TextView.exchangeButton(): Button =
        generateSequence(this as View) { it.parent as? View }.first { it is CouponTicketView }.findViewById(R.id.coupon_ticket_button)

    private fun heldCoupons() = runBlocking {
        // Requests the member's coupons of all types and channels and keeps only their ids.
        CouponApiClient.getMemberCouponList(NyConfigV2.shopId, 0, 0, 50, CouponType.All, 0, CouponChannel.All, 0, CouponSort.TakingCloseToFar, emptyList())
    }.data!!.list!!.map { it.couponId }

    @Test
    fun theRouteListsThePointCouponsAndAnExchangeDeductsThePointsAndAddsTheCoupon() {
        loginMia()
        val activity = open()
        val tickets = activity.tickets()

        // The starting balance is 1,200. The first ticket is coupon 201 at 300 points, so after
        // the exchange the total should read 900, because 1200 minus 300 is 900.
        assertEquals("1,200", activity.totalPointText.text.toString())
        assertEquals(listOf("NT\$50 off", "Free tote bag at the store", "10% off", "NT\$200 off kitchenware"), tickets.map { it.text.toString() })

        tickets.first().exchangeButton().performClick()
        // The confirmation is a platform AlertDialog; its message must end with the refundable
        // hint resource.
        val confirm = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(shadowOf(confirm).message.endsWith(activity.getString(R.string.coupon_point_exchange_refundable_hint)))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The result dialog is an androidx AlertDialog; the test waits for it to show, then
        // dismisses it.
        awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()

        awaitMain { activity.totalPointText.text.toString() == "900" }
        // Finding 201 among the held coupons shows that the server recorded the exchange.
        assertEquals(true, 201L in heldCoupons())
    }

    @Test
    fun anInStoreCouponWithAnExchangeStoreOpensTheServersPageOfThatStore() {
        loginMia()
        val activity = open()
        activity.tickets().first { it.text == "Free tote bag at the store" }.exchangeButton().performClick()

        // The store ticket opens a web screen. Its url is fetched directly, and the page must name
        // only the exchange store; the page text serves as the failure message.
        val url = WebActivityArgs.fromBundle(shadowOf(activity).nextStartedActivity.extras!!).bundle.getString("url")!!
        val page = URL(url).readText()
        assertTrue(page, "Taipei Main Store" in page && "Xinyi Store" !in page)
    }

    @Test
    fun anExchangeTheServerRefusesShowsItsMessage() {
        loginMia()
        val activity = open()
        // This is coupon 204, which the product page test shows at 1500 points, more than the
        // 1,200 the member holds.
        val ticket = activity.tickets().first { it.text.toString() == "NT\$200 off kitchenware" }

        ticket.exchangeButton().performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message?.startsWith("Not enough points") == true }

        // After the refusal, coupon 204 must not be among the member's coupons.
        assertEquals(false, 204L in heldCoupons())
    }
}
