/*
 * Runs MainActivity under Robolectric against the shop server that ShopServerRule provides and
 * checks its start-up sequence: which home shows, the dialogs it raises in turn, the readiness
 * flags of its actionController, and what it sends to or stores from the server. Each test sets
 * the server's data or local stores before launching, then waits through awaitMain. Dialogs are
 * read through ShadowAlertDialog, and dismissUntil closes earlier dialogs so that a later one in
 * the sequence can show.
 */
package com.torlanix

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.torlanix.base.config.QuasaTraConfig
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import com.torlanix.core.design.cloud.QuasaTraInitializer
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.config.AppConfig
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.module.login.LoginMainActivity
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import org.junit.Assert.assertEquals
import popup.AdultCensorPopup
import settings.EmployeeReferralCodeInfo
import settings.LineFrCodeStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The home as the welcome page opens it, against the shop-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Each test changes the server's data() before launch to steer what the home sees.
     */
    @get:Rule
    val shop = ShopServerRule()

    /**
     * The extra marks the intent as coming from the welcome page; setup() takes the activity
     * through create, start and resume.
     */
    private fun launch(): ActivityController<MainActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Only a dialog that is still showing counts, so the result is null once the latest dialog has
     * been dismissed.
     */
    private fun dialogTitle(): String? = (ShadowAlertDialog.getLatestDialog() as? AlertDialog)
        ?.takeIf { it.isShowing }?.let { shadowOf(it).title?.toString() }

    /**
     * Each evaluation dismisses any other showing dialog so the sequence moves on, and leaves the
     * dialog with the given title open.
     */
    private fun dismissUntil(title: String) = awaitMain {
        val current = dialogTitle()
        if (current != null && current != title) ShadowAlertDialog.getLatestDialog().dismiss()
        current == title
    }

    @Test
    fun startShowsTheClassicHomeWithTheShopsNameThenTheAnnouncementLast() {
        val activity = launch().get()
        // The toolbar showing the shop's name from the server marks the home as loaded.
        awaitMain { activity.findViewById<Toolbar>(app.R.id.activity_main_toolbar)?.title == "TorlaNix Demo Shop" }

        val home = activity.supportFragmentManager.findFragmentById(app.R.id.content_frame)
        assertTrue(home is ShopMainFragmentV2)
        assertEquals("TorlaNix Demo Shop", home!!.requireView().findViewById<TextView>(app.R.id.shop_main_shop_name).text)
        // The announcement comes last in this sequence, so once it has shown every gate is
        // expected to be open.
        dismissUntil("Spring sale")
        assertTrue(activity.actionController.isAllReady)
    }

    @Test
    fun disabledShopShowsTheAppDisabledDialogFirst() {
        // With the shop disabled, its dialog comes first, so nothing needs to be dismissed.
        shop.server.data().appEnabled = false
        launch()
        awaitMain { dialogTitle() == "The shop is closed" }
    }

    @Test
    fun shopDisabledLaterShowsItsDialogOnTheNextResume() {
        val controller = launch()
        dismissUntil("Spring sale")
        // The announcement is closed before appEnabled changes, so the next dialog can only come
        // from the check made on resume.
        ShadowAlertDialog.getLatestDialog().dismiss()
        shop.server.data().appEnabled = false

        // Pausing and resuming the same activity makes it check the shop's state again.
        controller.pause().resume()
        awaitMain { dialogTitle() == "The shop is closed" }
    }

    @Test
    fun forcedUpdateBlocksTheSequenceWithItsDialog() {
        shop.server.data().latestVersion = "9.9.9"
        shop.server.data().updateForced = true
        val activity = launch().get()
        awaitMain { dialogTitle() == "Please update the app to go on" }
        // The extra idle gives later steps a chance to run; the dialog still showing and
        // announcementReady still false show that the sequence stopped at the update.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.actionController.announcementReady)
        assertEquals("Please update the app to go on", dialogTitle())
    }

    @Test
    fun adultShopAsksForTheVisitorsAgeUntilConfirmed() {
        shop.server.data().adultCensorEnabled = true
        launch()
        dismissUntil("Adults only")
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the confirm click's work finish before isRequired is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AdultCensorPopup.isRequired())
    }

    @Test
    fun adultShopSendsTheVisitorToLoginAtTheNextStart() {
        shop.server.data().adultCensorEnabled = true
        launch()
        // The first launch records that the age check is required; the second launch starts
        // LoginMainActivity instead.
        awaitMain { AdultCensorPopup.isRequired() }

        val activity = launch().get()
        // peekNextStartedActivity leaves the intent in place, so repeated checks see the same one.
        awaitMain { shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginMainActivity::class.java.name }
    }

    @Test
    fun memberOfAForcedLogoutVersionIsLoggedOut() {
        // Stores a member token and refreshes the header cookies, then lists the running version
        // as one that is logged out by force.
        TorlaNixCookieStore.setUAuthExpress("member-token-1")
        CookieHelper.updateRequestHeaderCookies()
        shop.server.data().forcedLogoutVersions = listOf(AppConfig.getVersionName())
        launch()
        // A logout clears both the stored token and the uAuth cookie sent with requests.
        awaitMain { TorlaNixCookieStore.getUAuth().isEmpty() }
        assertFalse(CookieHelper.requestHeaderCookies.contains("uAuth="))
    }

    @Test
    fun screenshotDetectingShopAsksForThePermissionOnce() {
        shop.server.data().screenshotDetectEnabled = true
        val activity = launch().get()
        awaitMain {
            // Any dialog that shows is dismissed on each check so the sequence can reach the
            // permission request.
            ShadowAlertDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.DETECT_SCREEN_CAPTURE) == true
        }

        // The shared-preferences flag records that the permission request was made.
        assertTrue(activity.prefs.sharedPreferences.getBoolean("com.torlanix.reuqest.screenshot.detect.permission", false))
    }

    @Test
    fun eCouponShareCheckFetchesAtMostOnceIn24Hours() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so the activity sees a connection when
        // it runs its e-coupon check.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val activity = launch().get()
        val manager = activity.ecouponViewModelProvider2.value
        awaitMain { manager.couponLoaded && activity.actionController.ecouponShareReady }
        // The time of the first fetch is stored; it must be above the default of 0.
        val trigger = manager.storage.preferences.getLong("com.ecouponshare.last.trigger", 0L)
        assertTrue(trigger > 0)

        // Closing the gate and checking again within 24 hours must leave the coupons unloaded,
        // reopen the gate and keep the first trigger time.
        activity.actionController.ecouponShareReady = false
        activity.checkEcouponShare()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(manager.couponLoaded)
        assertTrue(activity.actionController.ecouponShareReady)
        assertEquals(trigger, manager.storage.preferences.getLong("com.ecouponshare.last.trigger", 0L))
    }

    @Test
    fun orderReminderBarExpandsAndConfirmsTheOrders() {
        TorlaNixCookieStore.setUAuthExpress("member-token-1")
        CookieHelper.updateRequestHeaderCookies()
        AppConfig.setOrderReminderEnabled(true)
        shop.server.data().orderReminderEnabled = true
        // One order waits for member M0001, which gives the singular text in the collapsed bar.
        shop.server.data().ordersToConfirm["M0001"] = listOf(mapOf("TradesOrderId" to 7001L, "Title" to "TG7001"))
        val activity = launch().get()
        val collapsed = { activity.findViewById<View>(app.R.id.collapse_view) }
        awaitMain { collapsed()?.visibility == View.VISIBLE }
        assertEquals("1 order is waiting for your confirmation", activity.findViewById<TextView>(app.R.id.collapse_title).text)

        // Tapping the collapsed bar expands it; confirming then empties the server's list for
        // M0001 and hides both bar views.
        collapsed().performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(app.R.id.expand_view).visibility)
        activity.findViewById<View>(app.R.id.confirm_btn).performClick()
        awaitMain { activity.findViewById<View>(app.R.id.expand_view).visibility == View.GONE }

        assertEquals(View.GONE, collapsed().visibility)
        assertEquals(emptyList<Any>(), shop.server.data().ordersToConfirm["M0001"])
    }

    @Test
    fun startSendsTheEmployeeReferralAndTheLineCodeOnce() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TorlaNixCookieStore.setUAuthExpress("member-token-1")
        CookieHelper.updateRequestHeaderCookies()
        // Stores a pending employee referral and a LineFrCodeStore code; after both are sent,
        // isNeedToSend turns false and frCode is cleared.
        EmployeeReferralCodeInfo(context).save("EMP42", "S7", -1)
        LineFrCodeStore(context).frCode = "LINE99"
        val referrals = shop.server.data().referrals
        launch()
        // Waits until both referral posts have reached the server's list.
        awaitMain { referrals.size == 2 && !EmployeeReferralCodeInfo(context).isNeedToSend }

        assertEquals(setOf("EMP42", "LINE99"), referrals.map { it["Code"] }.toSet())
        assertEquals("", LineFrCodeStore(context).frCode)
    }

    @Test
    fun designCloudHomeWhenTheShopHasOneAndItsReminderGateOpens() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The design-cloud home needs both the local config flag and the server's dcEnabled, with
        // QuasaTraInitializer pointed at the server's base URL.
        QuasaTraConfig(context).isEnabled = true
        shop.server.data().dcEnabled = true
        QuasaTraInitializer.updateDomain(QuasaTraAppProvider.getInstance().getApp(), context.getString(com.torlanix.R.string.server_base_url))
        AppConfig.setOrderReminderEnabled(true)
        shop.server.data().orderReminderEnabled = true
        val activity = launch().get()
        // orderReminderReady opening shows that the start-up sequence also runs on the
        // design-cloud home.
        awaitMain { activity.actionController.orderReminderReady }

        // The classic content_frame is absent and a ComposeView is the first child of the content
        // view instead.
        assertEquals(null, activity.findViewById<View>(app.R.id.content_frame))
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ComposeView)
    }
}
