/*
 * Drives the launcher activity against the local shop server that ShopServerRule starts before
 * each test and stops after it. Each test may first change the server, its data or a debug
 * preference, then launch the activity. It waits until the activity finishes, shows a dialog or
 * shows its error panel, and then checks the stored settings and the intents it started. The
 * helpers launch, waitUntil and startedMain carry that order of steps for every test.
 */
package com.torlanix.welcomepage

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.core.shared.preferences.StoreStockPrefs
import com.torlanix.customfield.CustomFieldTemplateSource
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.testing.ShopServerRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The launcher against the shop-server stand-in: the start to the home, a fatal failure, maintenance, an express-login link. */
@RunWith(RobolectricTestRunner::class)
class WelcomePageActivityTest {
    /**
     * The rule starts the server on the port of the app's server_base_url before each test and
     * stops it afterwards, so one test's changes to it don't reach the next.
     */
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Polls for up to 20 seconds of real time. Unlike awaitMain, it returns without failing on
     * timeout, so the caller's own assertions report what went wrong.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // the main looper's clock moves with real time, so retries' and timeouts' delays run out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The sleep lets other threads make progress between passes of the main looper.
            Thread.sleep(20)
        }
    }

    private fun launch(intent: Intent? = null): WelcomePageActivity {
        // setup() takes the activity through create, start, resume and visible before the wait
        // begins.
        val activity = Robolectric.buildActivity(WelcomePageActivity::class.java, intent).setup().get()
        // Waits for any of the three ends of the start: a finish after opening the home, a dialog
        // (maintenance or the campaign one) or the visible error panel.
        waitUntil {
            activity.isFinishing || ShadowAlertDialog.getLatestAlertDialog() != null ||
                activity.requireViewById<View>(R.id.welcome_page_error).visibility == View.VISIBLE
        }
        return activity
    }

    /**
     * Drains the recorded started intents until the one for MainActivity. Each call consumes what
     * it reads, so a second call on the same activity sees only intents started after the first.
     */
    private fun startedMain(activity: WelcomePageActivity): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }

    @Test
    fun startSavesTheShopsSettingsAndOpensTheHome() {
        val welcome = launch()

        assertTrue(welcome.isFinishing)
        // These values come from the server's default data, so finding them shows the launcher
        // stored the shop settings before leaving.
        assertEquals("TorlaNix Demo Shop", NyConfigV2.shopName)
        assertTrue(NyConfigV2.enabledMultiMemberCard)
        assertTrue(StoreStockPrefs(welcome).isEnabled())
        assertEquals(listOf("Brand"), CustomFieldTemplateSource.productCardFields.map { it.key })
        val main = startedMain(welcome)!!
        assertTrue(main.getBooleanExtra("com.torlanix.welcomepageactivity.from.welcomepage", false))

        // The home is built from the recorded intent and fills its content frame asynchronously,
        // hence the wait before the fragment check.
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        waitUntil { home.supportFragmentManager.findFragmentById(app.R.id.content_frame) is ShopMainFragmentV2 }
        // waitUntil never fails on timeout, so this assertion is what reports a home that never
        // showed its fragment.
        assertTrue(home.supportFragmentManager.findFragmentById(app.R.id.content_frame) is ShopMainFragmentV2)
    }

    @Test
    fun serverDownShowsTheErrorWithItsCodeAndDoesNotOpenTheHome() {
        // With the server stopped before launch, every request fails; the launcher is expected to
        // show its error panel with code W-08 instead of finishing.
        shop.server.stop()

        val welcome = launch()

        assertEquals(View.VISIBLE, welcome.requireViewById<View>(R.id.welcome_page_error).visibility)
        assertTrue(welcome.requireViewById<TextView>(R.id.welcome_page_error_message).text.contains("W-08"))
        assertFalse(welcome.isFinishing)
        assertNull(startedMain(welcome))
    }

    @Test
    fun maintenanceShowsTheOfflineMessageAndStopsTheStart() {
        // Setting an offline message in the server's data puts the shop in maintenance. The
        // launcher must then show that text in a dialog, leave the stock setting off and not open
        // the home.
        shop.server.data().offlineMessage = "Back at 10:00"

        val welcome = launch()

        assertEquals("Back at 10:00", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(StoreStockPrefs(welcome).isEnabled())
        assertNull(startedMain(welcome))
    }

    /**
     * commit writes synchronously, so the flag is in place before the activity is launched and
     * reads it.
     */
    private fun enableCampaignDetailDialog() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("com.torlanix.debug", Context.MODE_PRIVATE).edit().putBoolean("campaign.detail.dialog", true).commit()

    @Test
    fun campaignDetailDialogShowsAUtmLinkAndOpensTheHomeOnOk() {
        enableCampaignDetailDialog()
        // The link has UTM parameters, the case in which the debug flag makes the launcher show it
        // in a dialog before going on.
        val link = NyConfigV2.webApiDomain() + "v2/official/promotion/1?utm_source=mail&utm_campaign=spring"

        val welcome = launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(link, shadowOf(dialog).message)
        // This call also drains every earlier started intent, so the intent found after the click
        // can only come from the OK button.
        assertNull(startedMain(welcome))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs whatever the click queued on the main looper before the started intent is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.parse(link), startedMain(welcome)!!.data)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun campaignDetailDialogWithoutALinkStillOpensTheHome() {
        // Without an incoming link, the debug flag brings up no dialog, and the start goes on to
        // the home as usual.
        enableCampaignDetailDialog()

        val welcome = launch()

        assertTrue(welcome.isFinishing)
        assertTrue(startedMain(welcome) != null)
    }

    @Test
    fun expressLoginLinkLogsInAndOpensTheHomeForIt() {
        // The link carries an express access token in its query. It arrives as a string extra of
        // an ACTION_MAIN intent rather than as the intent's data.
        val link = NyConfigV2.webApiDomain() + "v2/official/promotion/1?utm_source=mail&express_access_token=express-access-1"
        val intent = Intent(Intent.ACTION_MAIN).putExtra("com.torlanix.welcomepageactivity.url", link)

        val welcome = launch(intent)

        assertTrue(LoginStatusHelper.isLoggedIn())
        // M0001 is the member code the test expects the server to return for that token.
        assertEquals("M0001", MemberStorage.getMemberCode())
        val main = startedMain(welcome)!!
        assertTrue(main.getBooleanExtra("com.torlanix.welcomepageactivity.express.login.process", false))
    }
}
