/*
 * Launches MemberLoyaltyPointActivity on data served by ShopServerRule and inspects its real
 * views. The route test opens it through NyRouteDestinations and reads both pager pages row by
 * row. The card test switches cards through SwitchCardBottomSheet, including after a recreate. The
 * failure test launches without a token and expects an error dialog whose negative button finishes
 * the activity. Every token change is followed by CookieHelper.updateRequestHeaderCookies before
 * the activity loads. Loads finish asynchronously, so the tests poll: idle the main looper, sleep
 * 10 ms, and stop once the condition holds or 5 seconds pass.
 */
package com.torlanix.memberzone

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torlanix.R
import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.MemberLoyaltyPointTabEnum
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointActivity
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointFragment
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointPage
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointPagerAdapter
import com.torlanix.memberzone.v2.loyaltypoint.PullToRefreshView
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.buildMemberLoyaltyPoint
import com.torlanix.memberzone.v2.loyaltypoint.switchcard.SwitchCardBottomSheet
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import android.app.AlertDialog
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.core.global.config.NyConfigV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The MemberLoyaltyPoint route opens the page, which shows the server's points and history and switches the member's card. */
@RunWith(RobolectricTestRunner::class)
class MemberLoyaltyPointPageTest {
    /**
     * Serves the members' points, history and cards.
     */
    @get:Rule
    val shop = ShopServerRule()

    @Test
    fun routeOpensThePageOnItsTabWithTheServersHistoryAndValidPoints() {
        NyConfigV2.enabledMultiMemberCard = false // a single-card shop: records and valid points, no exchange tab
        TorlaNixCookieStore.setUAuthExpress("member-token-1")
        // Called after every token change, before the activity is built.
        CookieHelper.updateRequestHeaderCookies()
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The PointValid tab argument is expected to select pager index 1.
        NyRouteDestinations.buildMemberLoyaltyPoint(MemberLoyaltyPointArg(MemberLoyaltyPointTabEnum.PointValid)).navigate(from)
        val intent = shadowOf(from).nextStartedActivity

        val activity = Robolectric.buildActivity(MemberLoyaltyPointActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as MemberLoyaltyPointFragment
        // Polls for up to 5000 ms until the history has arrived. A timeout does not fail here; the
        // assertions below do.
        val end = System.currentTimeMillis() + 5000
        while (fragment.viewModel.uiState.value.transactionTotalCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A final idle runs work posted by the last state update, so the pages are filled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<ViewPager>(R.id.member_loyalty_point_viewpager)
        // A single-card shop shows two pages, records and valid points, with no exchange tab.
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        // Each page here is a View page wrapping a PullToRefreshView, so the cast fails if a
        // fragment page appears.
        val pages = (pager.adapter as MemberLoyaltyPointPagerAdapter).pages.map { (it as MemberLoyaltyPointPage.View).view as PullToRefreshView }
        val records = rows(pages[0])
        // Newest first, then the footer: both records are shown.
        assertEquals(3, records.size)
        // Row 0 is the newest record, and its amount column reads "+200".
        assertEquals("+200", records[0].second)
        // Row 2 is the footer, whose first text is the all-loaded string.
        assertEquals(activity.getString(R.string.member_loyalty_point_all_loaded), records[2].first)
        // The valid-points amounts are formatted with grouping, so 1000 shows as "1,000".
        assertEquals(listOf("1,000", "200"), rows(pages[1]).map { it.second })
        // A good load shows no error dialog (the error event's initial value is not delivered).
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // The help icon opens the member level description.
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_member_level_desc))
        // The help menu item starts ContentFragmentHolderActivity, the level description's holder.
        assertEquals(ContentFragmentHolderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMemberWithTwoCardsSwitchesTheShownCardThroughTheSheet() {
        NyConfigV2.enabledMultiMemberCard = true // the server's shop: a multi-card shop
        TorlaNixCookieStore.setUAuthExpress("member-token-1")
        CookieHelper.updateRequestHeaderCookies()
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NyRouteDestinations.buildMemberLoyaltyPoint(MemberLoyaltyPointArg(MemberLoyaltyPointTabEnum.PointRecord)).navigate(from)
        // The controller is kept so the activity can be recreated later in the test.
        val screen = Robolectric.buildActivity(MemberLoyaltyPointActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val activity = screen.get()
        val card = activity.findViewById<TextView>(R.id.card_info)
        // Waits until the card label is visible and shows the default card.
        awaitMain { card.isShown && card.text == "Gold M0001" }

        // Tapping the card area opens the switch-card sheet.
        activity.findViewById<View>(R.id.member_card_layout).performClick()
        val cards = activity.sheetCards()
        // The sheet lists the member's two cards in the server's order.
        assertEquals(listOf("Gold M0001", "Store card SM0001"), cards.map { it.text.toString() })
        // Choosing the second card is expected to change the label once the switch completes.
        cards[1].performClick()

        awaitMain { card.text == "Store card SM0001" }

        // The sheet that the framework makes again (the page is recreated, as on a rotation) lists the cards and still switches.
        activity.findViewById<View>(R.id.member_card_layout).performClick()
        // Waits until the sheet is shown, so it is attached when the activity is recreated and the
        // framework restores it.
        activity.sheetCards()
        // recreate returns a new activity instance; from here only the recreated one is read.
        val recreated = screen.recreate().get()
        // The restored sheet must still list the cards and switch back to the default one.
        recreated.sheetCards().first { it.text == "Gold M0001" }.performClick()
        awaitMain { recreated.findViewById<TextView>(R.id.card_info).text == "Gold M0001" }
    }

    /**
     * Waits until a fragment tagged "SwitchCardBottomSheet" exists and has a view, keeping it in
     * sheet.
     */
    private fun FragmentActivity.sheetCards(): List<TextView> {
        var sheet: SwitchCardBottomSheet? = null
        awaitMain { (supportFragmentManager.findFragmentByTag("SwitchCardBottomSheet") as SwitchCardBottomSheet?).also { sheet = it }?.view != null }
        // Skips the first child and casts every later child to TextView, one per card. A sheet
        // with three children gives cards 1 and 2.
        return (sheet!!.requireView() as ViewGroup).let { v -> (1 until v.childCount).map { v.getChildAt(it) as TextView } }
    }

    @Test
    fun aFailedLoadOffersReloadOrBackAndBackLeaves() {
        // No member token, so the load fails and the error dialog appears.
        TorlaNixCookieStore.clearUAuth()
        CookieHelper.updateRequestHeaderCookies()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MemberLoyaltyPointActivity::class.java)
            .putExtras(MemberLoyaltyPointArg(MemberLoyaltyPointTabEnum.PointRecord).toBundle())
        val activity = Robolectric.buildActivity(MemberLoyaltyPointActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 5000
        // Polls up to 5 seconds for any AlertDialog, then the next line fails if none appeared.
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        // The dialog's message must be the loyalty-point error string.
        assertEquals(activity.getString(R.string.member_loyalty_point_dialog_error), shadowOf(dialog).message.toString())
        // The negative button is the back choice. After idling, the activity must be finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * Reads every row of the page's list by binding each adapter position into a new holder,
     * outside RecyclerView's own recycling. It returns the texts of each row's first two TextView
     * children as a pair.
     */
    private fun rows(page: PullToRefreshView): List<Pair<String, String>> {
        val list: RecyclerView = page.recyclerView
        // Measuring and laying out the list gives it a size before holders are created against it.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.adapter!!.itemCount).map { i ->
            val holder = list.adapter!!.createViewHolder(list, 0)
            // Every position, the footer included, is bound into a holder created for view type 0.
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, i)
            // Each row is expected to be a ViewGroup whose children 0 and 1 are TextViews; any
            // other layout fails the cast.
            val row = holder.itemView as android.view.ViewGroup
            (row.getChildAt(0) as TextView).text.toString() to (row.getChildAt(1) as TextView).text.toString()
        }
    }
}
