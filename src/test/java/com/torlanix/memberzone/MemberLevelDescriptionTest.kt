/*
 * Checks both ways into the member level description, each started from a bare FragmentActivity
 * whose started intents are read back through its shadow. A card description goes to
 * ContentFragmentHolderActivity, which the test then launches with open to read its fragment and
 * title. For openMemberLevelDescription, a setting with a custom URL starts the web page, while a
 * null setting starts the level description. The level page's URL from its arguments is fetched
 * from the shop server, and the page text is checked for the levels.
 */
package com.torlanix.memberzone

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.base.router.args.ContentRedirectActivityArgs
import com.torlanix.base.router.args.WebActivityArgs
import com.torlanix.core.model.memberzone.MemberCardSetting
import com.torlanix.memberzone.v2.level.MemberLevelDescriptionFragment
import com.torlanix.memberzone.v2.level.openMemberLevelDescription
import com.torlanix.web.WebViewContentActivity
import com.torlanix.testing.ShopServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import java.net.URL
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The member level / card description opens in the content holder on the server's page of the levels; a custom page opens as a web page. */
@RunWith(RobolectricTestRunner::class)
class MemberLevelDescriptionTest {
    /**
     * Serves the level description page whose URL the second test fetches.
     */
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Built when the test instance is created. JUnit creates one instance per test, so each test
     * gets its own activity and started-intent queue.
     */
    private val from: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun open(intent: Intent): AppCompatActivity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()

    @Test
    fun cardDescriptionOpensTitledForTheCard() {
        // The type "CardDesc" with the card name "Gold" is expected to give the title "About the
        // Gold card".
        com.torlanix.utils.ActivityNavUtils.navigateToMemberLevelDescription(from, "CardDesc", "Gold")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ContentFragmentHolderActivity::class.java.name, intent.component!!.className)

        val page = open(intent)
        assertEquals(MemberLevelDescriptionFragment::class.java, page.supportFragmentManager.fragments.single().javaClass)
        assertEquals("About the Gold card", page.supportActionBar!!.title)
    }

    @Test
    fun customDescriptionPageOpensAsWebPageAndDefaultAsLevelDescription() {
        // A setting of true with a URL is expected to open that URL in WebViewContentActivity.
        openMemberLevelDescription(from, MemberCardSetting(true, "https://shop.example/vip-rules"))
        val web = shadowOf(from).nextStartedActivity
        assertEquals(WebViewContentActivity::class.java.name, web.component!!.className)
        assertEquals("https://shop.example/vip-rules", WebActivityArgs.fromBundle(web.extras!!).bundle.getString("url"))

        // A null setting falls back to the level description through the content redirect
        // arguments.
        openMemberLevelDescription(from, null)
        val level = ContentRedirectActivityArgs.fromBundle(shadowOf(from).nextStartedActivity.extras!!)
        // DescType carries the enum constant's toString, here MemberLevelDesc.
        assertEquals(MemberLevelDescriptionFragment.LevelDescriptionType.MemberLevelDesc.toString(), level.bundle.getString("DescType"))
        // readText makes a blocking request to the URL and returns the body as text.
        val page = URL(level.bundle.getString("url")).readText()
        // The fetched page is passed as the failure message, so a mismatch prints what the server
        // returned.
        assertTrue(page, "Regular: from 0 points" in page && "Gold: from 1000 points" in page)
    }
}
