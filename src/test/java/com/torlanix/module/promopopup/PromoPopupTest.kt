/*
 * Runs the promo popup end to end over the home screen with the stub shop server. Each test adds
 * campaigns to the server, as maps in the server's format, and starts MainActivity. It then
 * advances the Compose clock in 100 ms frames on the main looper until a PromoPopupDialog is
 * showing. The tests read its text, invoke click actions, and check the started activity, the
 * "PromoPopup" log or the Room table of shown records. The after-step dismisses every dialog and
 * closes every home started, in the order kept in homes.
 */
package com.torlanix.module.promopopup

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.torlanix.MainActivity
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.core.database.room.PromoPopupDatabase
import com.torlanix.core.database.room.entity.PromoPopupShownRecord
import com.torlanix.module.coupon.ui.product.CouponProductActivity
import com.torlanix.module.promopopup.ui.PromoPopupDialog
import com.torlanix.product.ProductPageActivity
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import com.torlanix.testing.closeScreens
import java.time.LocalDate
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The promo popup: the server's campaigns, triggered by the home's page view as the app sends it, shown over the home. */
@RunWith(RobolectricTestRunner::class)
class PromoPopupTest {
    @get:Rule
    val shop = ShopServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * LocalDate's ISO text, such as 2024-05-01, is the date key that shown records are counted and
     * inserted under.
     */
    private val today = LocalDate.now().toString()

    /** A card campaign shown at once on the home's page view, once a day. */
    private fun campaign(id: Long, title: String, priority: Int = 1, timing: Map<String, Any> = mapOf("type" to "immediate"), exclusions: List<Any>? = null) =
        mapOf(
            "id" to id, "name" to title, "priority" to priority,
            "content" to listOf(mapOf("templateType" to "card", "title" to title, "link" to "${app.getString(com.torlanix.R.string.server_base_url)}ecoupon/detail/202", "buttonText" to "Open")),
            "displayRules" to mapOf("timing" to timing, "maxDisplaysPerDay" to 1),
            "trigger" to mapOf("events" to listOf(mapOf("type" to "view_page", "pageType" to "home")), "exclusions" to exclusions),
        )

    /**
     * Every home controller is kept, so the after-step can close all of them.
     */
    private val homes = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Each call starts a new home, resumed, with the same welcome-page extra the login test uses.
     */
    private fun home(): MainActivity {
        val intent = Intent(app, MainActivity::class.java).putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { homes += it }.get()
    }

    /** Each home closes with its popup, and their last Compose work runs before Robolectric resets the main looper. */
    @After
    fun closeHomes() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        closeScreens(homes)
    }

    /**
     * Dismissed popups stay in the shown list, so only the last one still showing counts.
     */
    private fun popup(): PromoPopupDialog? = ShadowDialog.getShownDialogs().filterIsInstance<PromoPopupDialog>().lastOrNull { it.isShowing }

    /**
     * One 100 ms step of the Compose clock, taken on each poll so the popup composes and animates
     * while the test waits.
     */
    private fun frame() = compose.mainClock.advanceTimeBy(100)

    private fun shownCount(campaignId: Long): Int {
        var count = 0
        // Room refuses queries on the main thread by default, so the count runs on a worker. join
        // makes its write visible before it is returned.
        thread { count = PromoPopupDatabase.create(app).promoPopupDao().countByCampaign(campaignId, today) }.join()
        return count
    }

    @Test
    fun homePageViewShowsTheMatchingCampaignOverTheHomeAndRecordsTheView() {
        // The server's own home campaign has id 1 and the title "Linen week".
        shop.server.promoPopup().campaigns.add(shop.server.promoPopup().homeCampaign())
        val activity = home()
        awaitMain { frame(); popup() != null }

        // The dialog's context wraps the home activity itself, so the popup is shown over that
        // screen.
        assertTrue((popup()!!.context as ContextWrapper).baseContext === activity)
        compose.onNodeWithText("Linen week").assertExists()
        // The shown record is written asynchronously, so the count is polled until it reaches one.
        awaitMain { shownCount(1) == 1 }
    }

    @Test
    fun aCampaignShownItsAllowedTimesTodayGivesWayToTheNextOne() {
        // Both campaigns allow one display a day. Capped has priority 1 and Next in line has
        // priority 2.
        shop.server.promoPopup().campaigns.addAll(listOf(campaign(1, "Capped"), campaign(2, "Next in line", priority = 2)))
        // A record for campaign 1 today uses up its one display, so only the other campaign is
        // left.
        thread { PromoPopupDatabase.create(app).promoPopupDao().insert(PromoPopupShownRecord(campaignId = 1, date = today)) }.join()
        home()
        awaitMain { frame(); popup() != null }

        compose.onNodeWithText("Next in line").assertExists()
        compose.onNodeWithText("Capped").assertDoesNotExist()
    }

    @Test
    fun aDelayedCampaignShowsAfterItsDelayAndAnExcludedEventCancelsIt() {
        // Builds a timing that waits the given number of seconds before showing.
        val delayed = { seconds: Int -> mapOf("type" to "delayed", "delayValue" to seconds, "delayUnit" to "seconds") }
        // One exclusion group with a single item: a product page view.
        val productPage = listOf(mapOf("items" to listOf(mapOf("type" to "view_page", "pageType" to "product"))))
        // Moves a campaign's trigger from the home to a "sale" page view and keeps its exclusions,
        // so starting the home shows nothing.
        val sale = { c: Map<String, Any?> -> c + ("trigger" to (c["trigger"] as Map<*, *> + ("events" to listOf(mapOf("type" to "view_page", "pageType" to "sale"))))) }
        shop.server.promoPopup().campaigns.addAll(
            listOf(campaign(1, "Cancelled by a product view", timing = delayed(2), exclusions = productPage), campaign(2, "After three seconds", timing = delayed(3))).map(sale),
        )
        home()
        // The config log line means the campaigns are loaded before the sale page view is sent.
        awaitMain { ShadowLog.getLogsForTag("PromoPopup").any { "config updated" in it.msg } }
        val ready = System.currentTimeMillis() + 300 // the engine gets ready on the main thread
        awaitMain { System.currentTimeMillis() > ready }

        // The time of the triggering view, for the check that the popup waited its delay.
        val viewedAt = System.currentTimeMillis()
        AnalyticsManager.requireInstance().trackPageView("sale", null, null)
        // A short pause after the sale view so both campaigns are pending before the product view.
        val scheduled = System.currentTimeMillis() + 300
        awaitMain { System.currentTimeMillis() > scheduled }
        // This view-item event is expected to count as the product page view that campaign 1
        // excludes, and it arrives well within that campaign's 2 seconds.
        AnalyticsManager.requireInstance().sendViewItemEvent(null, "Canvas Tote", "1001")
        awaitMain { frame(); popup() != null }

        // At least 3 s since the sale view shows that campaign 2's delay was kept.
        assertTrue(System.currentTimeMillis() - viewedAt >= 3_000)
        compose.onNodeWithText("After three seconds").assertExists()
        compose.onNodeWithText("Cancelled by a product view").assertDoesNotExist()
    }

    @Test
    fun aLinkTapOpensItsRouteAndDismissesThePopup() {
        shop.server.promoPopup().campaigns.add(campaign(1, "Coupon week"))
        val activity = home()
        awaitMain { frame(); popup() != null }

        // The "Open" button leads to the card's link, which ends in ecoupon/detail/202 on the
        // server's base URL.
        compose.onNodeWithText("Open").performSemanticsAction(SemanticsActions.OnClick)
        // The link tap is expected to dismiss the popup as well as open the route.
        awaitMain { frame(); popup() == null }

        // That link is routed to CouponProductActivity.
        assertEquals(CouponProductActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<PromoPopupDialog>().any { it.isShowing })
        // The dismissal log names the campaign id, 1.
        assertTrue(ShadowLog.getLogsForTag("PromoPopup").any { "dismissed campaign 1" in it.msg })
    }

    @Test
    fun aProductTapOpensTheProductPageRoute() {
        // A product template lists what the server finds for the query "linen", with badges on.
        shop.server.promoPopup().campaigns.add(
            campaign(1, "Linen") + ("content" to listOf(mapOf("templateType" to "product", "title" to "Linen picks", "query" to "linen", "style" to mapOf("showBadge" to true)))),
        )
        val activity = home()
        awaitMain { frame(); popup() != null }

        compose.onNodeWithText("-19%").assertExists() // NT$1280 instead of NT$1580
        // Tapping "Linen Shirt" is expected to open its product page with salePageId 1003, and to
        // close the popup.
        compose.onNodeWithText("Linen Shirt").performSemanticsAction(SemanticsActions.OnClick)
        awaitMain { frame(); popup() == null }

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProductPageActivity::class.java.name, opened.component!!.className)
        assertEquals(1003, opened.extras!!.getInt("salePageId"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // coil3 decodes with ImageDecoder
    fun anImageCampaignShowsOnceItsImageHasLoadedAndItsCloseButtonDismissesIt() {
        // An empty link leaves the image with no route to open, so the "×" button is the way out.
        val image = mapOf("url" to "${app.getString(com.torlanix.R.string.server_base_url)}images/promopopup.png", "link" to "")
        shop.server.promoPopup().campaigns.add(campaign(1, "Picture") + ("content" to listOf(mapOf("templateType" to "image", "image" to image))))
        home()
        // The popup is only shown once its image has loaded.
        awaitMain { frame(); popup() != null }
        repeat(5) { frame() } // the image shows again from coil's cache; a failed load would close the popup

        // "×" is the close button's text, and its click action dismisses the popup.
        compose.onNodeWithText("×").performSemanticsAction(SemanticsActions.OnClick)
        awaitMain { frame(); popup() == null }
        assertTrue(ShadowLog.getLogsForTag("PromoPopup").any { "dismissed campaign 1" in it.msg })
    }
}
