package com.torlanix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import com.torlanix.testing.ShopServerRule
import com.torlanix.welcomepage.WelcomePageActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The README's start command: with the shop-server stand-in running, opens the launcher under Robolectric, does the
 * host's part (runs the main looper, starts each activity the app asks for) until the home shows, and prints it.
 * Not part of the test suite (its name matches no test pattern): `mvn -B -q test -Dtest=StartExample ...`.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @get:Rule
    val server = ShopServerRule()

    @Test
    fun start() {
        // the server's state for the home's checks: -Dshop.enabled=false, -Dshop.announcement=TITLE (empty: none)
        server.server.data().appEnabled = System.getProperty("shop.enabled", "true").toBoolean()
        System.getProperty("shop.announcement")?.let { server.server.data().setAnnouncement(it.ifEmpty { null }, "") }
        server.server.data().adultCensorEnabled = System.getProperty("shop.adultCensor").toBoolean()
        server.server.data().screenshotDetectEnabled = System.getProperty("shop.screenshotDetect").toBoolean()
        // -Dshop.dc=true: the shop's home is its design-cloud home
        server.server.data().dcEnabled = System.getProperty("shop.dc").toBoolean()
        // a launch link (-Dlink=URL) comes in as the launcher intent's data, as from a link the user opened
        val launch = Intent(ApplicationProvider.getApplicationContext(), WelcomePageActivity::class.java)
        System.getProperty("link")?.let { launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        var activity: Activity = Robolectric.buildActivity(WelcomePageActivity::class.java, launch).setup().get()
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && !(activity is MainActivity && homeShown(activity))) {
            shadowOf(Looper.getMainLooper()).idle()
            val next: Intent? = shadowOf(activity).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
            Thread.sleep(20)
        }
        println("activity: ${activity.javaClass.name}")
        println("toolbar: ${(activity as? AppCompatActivity)?.supportActionBar?.title}")
        println("texts: ${visibleTexts(activity.window.decorView)}")
        dcTexts(activity)?.let { println("design-cloud page: $it") }
        shadowOf(activity).nextStartedActivity?.let { println("link opened: ${it.component?.className} ${it.extras?.keySet()?.sorted()}") }
        println("dialogs: ${popupSequence()}")
        shadowOf(activity).lastRequestedPermission?.let { println("permissions asked: ${it.requestedPermissions.toList()}") }
    }

    /** The home's popups in the order they show: each is dismissed in turn until none follows within 3 s. */
    private fun popupSequence(): List<String> {
        val titles = mutableListOf<String>()
        var last: android.app.Dialog? = null
        var end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowAlertDialog.getLatestDialog()
            if (dialog != null && dialog !== last && dialog.isShowing) {
                titles += shadowOf(dialog as android.app.AlertDialog).title.toString()
                last = dialog
                dialog.dismiss()
                end = System.currentTimeMillis() + 3_000
            }
            Thread.sleep(20)
        }
        return titles
    }

    private fun homeShown(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(app.R.id.content_frame)?.view != null ||
            dcTexts(activity)?.let { it.isNotEmpty() && visibleTexts(activity.window.decorView).isNotEmpty() } == true

    /** The texts of the design-cloud home's Compose page (its semantics), or null on the classic home. */
    private fun dcTexts(activity: Activity): List<String>? =
        ((activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ComposeView)?.getChildAt(0) as? ViewRootForTest)
            ?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false)
            ?.flatMap { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text } }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
