/*
 * Checks the classic home's bars against a ShopServerRule. One test launches MainActivity, reads
 * the bottom and side bar labels in order, and taps the first side icon. The other enables the
 * Board feature and asks LocalCustomUIGenerator for the side sections directly, without a screen.
 * The @After resets the global feature setting to null, so a module enabled in one test is gone in
 * the next.
 */
package com.torlanix.customui

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.torlanix.MainActivity
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.customui.screen.page.section.CustomUIBarIconData
import com.torlanix.graphql.api.AppSettingsQuery
import com.torlanix.testing.ShopServerRule
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The classic home's bars, as LocalCustomUIGenerator describes them: each icon opens its route. */
@RunWith(RobolectricTestRunner::class)
class HomeBarsTest {
    @get:Rule
    val shop = ShopServerRule()

    @Test
    fun theBarsShowTheDefaultIconsAndTheCouponIconOpensTheCouponCentre() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("com.torlanix.welcomepageactivity.from.welcomepage", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs work posted to the main looper, so the bars are filled before their children are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Casts every child of the bar to TextView and reads its text. A child of any other type
        // fails the cast.
        fun texts(id: Int) = activity.findViewById<LinearLayout>(id).children.map { (it as TextView).text.toString() }.toList()
        assertEquals(listOf("Home", "Favorite", "ShoppingCart", "Search", "Member"), texts(app.R.id.shop_main_bottom_bar))
        // The side bar's child 0 is "Coupon", the icon clicked below.
        assertEquals(listOf("Coupon", "Discount", "Announce", "History"), texts(app.R.id.shop_main_side_bar))

        activity.findViewById<LinearLayout>(app.R.id.shop_main_side_bar).getChildAt(0).performClick()
        // The coupon icon is expected to start the V2 coupon centre rather than the legacy one.
        assertEquals("com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2",
            shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /**
     * NyConfigV2 holds the feature setting globally, so it must be cleared after each test.
     */
    @After
    fun noModules() = NyConfigV2.setFeatureSetting(null)

    @Test
    fun theShopsBoardModuleAddsTheBoardIconBeforeAnnounce() {
        // The Board module inserts "BoardList" between "Discount" and "Announce", giving five side
        // sections instead of four.
        NyConfigV2.setFeatureSetting(AppSettingsQuery.FeatureSetting(listOf("Board")))
        assertEquals(listOf("Coupon", "Discount", "BoardList", "Announce", "History"),
            LocalCustomUIGenerator().getSideBarSections().map { (it as CustomUIBarIconData).text })
    }
}
