package com.torlanix

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.testing.ShopServerRule
import org.junit.Assert.assertEquals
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
    @get:Rule
    val shop = ShopServerRule()

    private fun launch(): ActivityController<MainActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Runs the main looper until [done] holds (the requests answer on other threads). */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun dialogTitle(): String? = (ShadowAlertDialog.getLatestDialog() as? AlertDialog)
        ?.takeIf { it.isShowing }?.let { shadowOf(it).title?.toString() }

    private fun dismissUntil(title: String) = waitUntil {
        val current = dialogTitle()
        if (current != null && current != title) ShadowAlertDialog.getLatestDialog().dismiss()
        current == title
    }

    @Test
    fun startShowsTheClassicHomeWithTheShopsNameThenTheAnnouncementLast() {
        val activity = launch().get()
        waitUntil { activity.findViewById<Toolbar>(app.R.id.activity_main_toolbar)?.title == "TorlaNix Demo Shop" }

        val home = activity.supportFragmentManager.findFragmentById(app.R.id.content_frame)
        assertTrue(home is ShopMainFragmentV2)
        assertEquals("TorlaNix Demo Shop", home!!.requireView().findViewById<TextView>(app.R.id.shop_main_shop_name).text)
        dismissUntil("Spring sale")
        assertTrue(activity.actionController.isAllReady)
    }

    @Test
    fun disabledShopShowsTheAppDisabledDialogFirst() {
        shop.server.data().appEnabled = false
        launch()
        waitUntil { dialogTitle() == "The shop is closed" }
    }

    @Test
    fun forcedUpdateBlocksTheSequenceWithItsDialog() {
        shop.server.data().latestVersion = "9.9.9"
        shop.server.data().updateForced = true
        val activity = launch().get()
        waitUntil { dialogTitle() == "Please update the app to go on" }
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.actionController.announcementReady)
        assertEquals("Please update the app to go on", dialogTitle())
    }

    @Test
    fun eCouponShareCheckFetchesAtMostOnceIn24Hours() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val activity = launch().get()
        val manager = activity.ecouponViewModelProvider2.value
        waitUntil { manager.couponLoaded && activity.actionController.ecouponShareReady }
        val trigger = manager.storage.preferences.getLong("com.ecouponshare.last.trigger", 0L)
        assertTrue(trigger > 0)

        activity.actionController.ecouponShareReady = false
        activity.checkEcouponShare()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(manager.couponLoaded)
        assertTrue(activity.actionController.ecouponShareReady)
        assertEquals(trigger, manager.storage.preferences.getLong("com.ecouponshare.last.trigger", 0L))
    }
}
