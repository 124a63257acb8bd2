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
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import com.torlanix.module.promopopup.ui.PromoPopupDialog
import com.torlanix.testing.ShopServerRule
import com.torlanix.welcomepage.WelcomePageActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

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
        // -Dpromo.campaign=home: the server's ready campaign that the home's page view triggers
        if (System.getProperty("promo.campaign") == "home") server.server.promoPopup().campaigns.add(server.server.promoPopup().homeCampaign())
        // -Dshop.dc=true: the shop's home is its design-cloud home
        server.server.data().dcEnabled = System.getProperty("shop.dc").toBoolean()
        // a launch link (-Dlink=URL) comes in as the launcher intent's data, as from a link the user opened
        val launch = Intent(ApplicationProvider.getApplicationContext(), WelcomePageActivity::class.java)
        System.getProperty("link")?.let { launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        var controller: ActivityController<out Activity> = Robolectric.buildActivity(WelcomePageActivity::class.java, launch).setup()
        var activity: Activity = controller.get()
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && !(activity is MainActivity && homeShown(activity))) {
            shadowOf(Looper.getMainLooper()).idle()
            val next: Intent? = shadowOf(activity).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                controller = Robolectric.buildActivity(type, next).setup()
                activity = controller.get()
            }
            Thread.sleep(20)
        }
        println("activity: ${activity.javaClass.name}")
        println("toolbar: ${(activity as? AppCompatActivity)?.supportActionBar?.title}")
        println("texts: ${visibleTexts(activity.window.decorView)}")
        dcTexts(activity)?.let { println("design-cloud page: $it") }
        val linked = shadowOf(activity).nextStartedActivity
        linked?.let { println("link opened: ${it.component?.className} ${it.extras?.keySet()?.sorted()}") }
        println("dialogs: ${popupSequence()}")
        promoPopup()
        shadowOf(activity).lastRequestedPermission?.let { println("permissions asked: ${it.requestedPermissions.toList()}") }
        // the user's steps on the linked screen (-Dtaps=STEP|STEP...): tap the view showing a text, or LABEL=VALUE types
        // into the field with that hint; the host starts each screen asked for and returns to the last when one finishes
        val taps = System.getProperty("taps")?.split('|').orEmpty()
        if (linked == null || taps.isEmpty()) return
        val stack = ArrayDeque(listOf(controller))
        start(stack, linked)
        taps.forEach { step ->
            val roots = shownDialogs().map { it.window!!.decorView }.reversed() + stack.last().get().window.decorView
            roots.forEach { it.measure(0, 0); it.layout(0, 0, 1000, 5000) } // a tall screen: every row of a list is there to tap
            val (label, value) = step.split('=', limit = 2).let { it[0] to it.getOrNull(1) }
            val view = roots.firstNotNullOfOrNull { find(it) { v -> v is TextView && v.isEnabled && (if (value != null) v.hint else v.text)?.toString() == label } }
                ?: error("no \"$label\" on ${stack.last().get().javaClass.name}")
            if (value != null) (view as TextView).text = value else generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
            settle(stack)
        }
        println("after taps: ${stack.last().get().javaClass.name} (${stack.last().get().title})")
        println("texts: ${(listOf(stack.last().get().window.decorView) + shownDialogs().map { it.window!!.decorView }).flatMap(::visibleTexts)}")
        println("carts: ${server.server.data().carts()}")
    }

    private fun start(stack: ArrayDeque<ActivityController<out Activity>>, intent: Intent) {
        stack.lastOrNull()?.pause()
        @Suppress("UNCHECKED_CAST")
        stack.addLast(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup())
        settle(stack)
    }

    /** Runs the app for 2 s: starts what it asks for (pausing the screen below), and goes back from a screen that finished. */
    private fun settle(stack: ArrayDeque<ActivityController<out Activity>>) {
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(stack.last().get()).nextStartedActivity?.let { start(stack, it) }
            if (stack.last().get().isFinishing && stack.size > 1) stack.removeLast().also { stack.last().resume() }
            Thread.sleep(20)
        }
    }

    private fun shownDialogs() = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        view.visibility != View.VISIBLE -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The home's popups in the order they show: each is dismissed in turn until none follows within 3 s. */
    private fun popupSequence(): List<String> {
        val titles = mutableListOf<String>()
        var last: android.app.Dialog? = null
        var end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().lastOrNull { it.isShowing }
            if (dialog != null && dialog !== last) {
                titles += shadowOf(dialog).title.toString()
                last = dialog
                dialog.dismiss()
                end = System.currentTimeMillis() + 3_000
            }
            Thread.sleep(20)
        }
        return titles
    }

    /** The promo popup over the home, if one shows: its texts; then its close button is tapped and what was tracked is printed. */
    private fun promoPopup() {
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<PromoPopupDialog>().firstOrNull { it.isShowing } ?: return
        val content = dialog.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
        val nodes = (content.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        val text = { node: SemanticsNode -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString() }
        println("promo popup: ${nodes.mapNotNull(text)}")
        nodes.first { text(it) == "×" }.config[SemanticsActions.OnClick].action!!.invoke()
        val tracked = { ShadowLog.getLogsForTag("PromoPopup").map { it.msg }.filter { it.startsWith("Tracker: ") }.map { it.removePrefix("Tracker: ") } }
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end && (dialog.isShowing || tracked().none { it.startsWith("dismissed") })) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("promo popup closed: ${!dialog.isShowing}, tracked: ${tracked()}")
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
