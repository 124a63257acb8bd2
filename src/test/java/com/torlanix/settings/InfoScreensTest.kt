/*
 * Tests of screens that show what they are handed: the licence notices, a reward gift's details,
 * the service description's ticks and the regular-order instruction sheet. show places a fragment
 * in a fresh activity's content area and commits it synchronously, so views can be queried as soon
 * as it returns.
 */
package com.torlanix.settings

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.torlanix.R
import com.torlanix.data.model.reward.RewardPointStoreList
import com.torlanix.reward.giftdetail.RewardActivityDetailFragment
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.product.instruction.RegularOrderInstructionBottomSheetFragment
import com.torlanix.servicedescription.ServiceDescriptionChildView
import com.torlanix.servicedescription.ServiceDescriptionFragment
import com.torlanix.settings.licenses.LicensesFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Screens that show what they are given: the licence notices and a reward gift's details. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {
    private fun show(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow creates the fragment's view before returning, with no looper idle needed.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun licencesPageShowsTheNoticesUnderItsTitle() {
        val activity = show(LicensesFragment())

        // The fragment puts its own title on the activity's action bar.
        assertEquals(activity.getString(R.string.settings_licenses_title), activity.supportActionBar!!.title)
        assertTrue(activity.findViewById<TextView>(R.id.fragment_settings_licenses_textview).text.contains("Apache License 2.0"))
    }

    @Test
    fun rewardDetailListsItsStoresOnePerLine() {
        val fragment = RewardActivityDetailFragment().apply {
            // The gift's id, name and store list travel as fragment arguments under these keys.
            arguments = bundleOf(
                "reward.activity.id" to 7, "reward.activity.name" to "Tote bag",
                "reward.store.list" to arrayListOf(RewardPointStoreList("Taipei Main Store"), RewardPointStoreList("Xinyi Store")),
            )
        }
        val activity = show(fragment)

        assertEquals("Tote bag", activity.findViewById<TextView>(R.id.activity_name).text.toString())
        // Each store becomes a bullet line; the lines are joined by a newline, with none after the
        // last.
        assertEquals("\u2022 Taipei Main Store\n\u2022 Xinyi Store", activity.findViewById<TextView>(R.id.reward_store_list).text.toString())
    }

    @Test
    fun serviceIntroTicksJoiningOnlyForAMember() {
        // Clears any member token first, so the first screen is built for a guest.
        TorlaNixCookieStore.clearUAuth()
        val guest = show(ServiceDescriptionFragment())
        // The member-zone step is ticked for a guest too; only the joining step depends on a
        // token.
        assertTrue(guest.findViewById<ServiceDescriptionChildView>(R.id.service_description_memberzone).isCompleted)
        assertFalse(guest.findViewById<ServiceDescriptionChildView>(R.id.service_description_addtomember).isCompleted)

        TorlaNixCookieStore.setUAuthExpress("member-token-1")
        // A new screen is needed, because the ticks are set from the token when the screen is
        // made.
        val member = show(ServiceDescriptionFragment())
        assertTrue(member.findViewById<ServiceDescriptionChildView>(R.id.service_description_addtomember).isCompleted)
    }

    @Test
    fun regularOrderSheetTakesFourFifthsOfTheScreenAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = RegularOrderInstructionBottomSheetFragment()
        // showNow adds the sheet synchronously, so its view and layout params are ready on the
        // next line.
        sheet.showNow(activity.supportFragmentManager, "sheet")

        // The height is 80% of the display height, truncated: a 1000 px display gives 800.
        assertEquals((activity.resources.displayMetrics.heightPixels * 0.8).toInt(), sheet.requireView().layoutParams.height)
        sheet.requireView().findViewById<android.view.View>(R.id.regular_order_instruction_close).performClick()
        // Idling runs the dismissal that the close tap posts, after which the tag no longer
        // resolves.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("sheet") == null)
    }
}
