package com.torlanix.product

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.fragment.app.FragmentActivity
import com.torlanix.R
import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.MemberLoyaltyPointTabEnum
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.router.args.toProductPage
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.product.activities.ProductActivityDialogFragment
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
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

/** The product page's sections, filled from the server's sale page: the applicable activities sheet and delivery & payment. */
@RunWith(RobolectricTestRunner::class)
class ProductPageSectionsTest {
    @get:Rule
    val shop = ShopServerRule()

    // Spinners that earlier tests leave behind animate for ever: frames advance only where the test says.
    @get:Rule
    val compose = createEmptyComposeRule().apply { mainClock.autoAdvance = false }

    private fun frames(done: () -> Boolean) = awaitMain { Snapshot.sendApplyNotifications(); compose.mainClock.advanceTimeByFrame(); done() }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openTote(): ActivityController<ProductPageActivity> {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NyRouteDestinations.toProductPage(1001).navigate(from)
        val tote = Robolectric.buildActivity(ProductPageActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        awaitMain { tote.get().findViewById<ViewGroup>(R.id.product_page_sections)?.childCount ?: 0 > 0 }
        return tote
    }

    private fun ViewGroup.texts(): List<TextView> = (0 until childCount).map { getChildAt(it) }.flatMap {
        when (it) {
            is TextView -> listOf(it)
            is ViewGroup -> it.texts()
            else -> emptyList()
        }
    }

    /** The activities sheet on the page, once its view is made. */
    private fun FragmentActivity.activitiesSheet(): ViewGroup {
        val fragments = supportFragmentManager.fragments.first().childFragmentManager
        awaitMain { (fragments.findFragmentByTag("applicable_activities") as? ProductActivityDialogFragment)?.view != null }
        return fragments.findFragmentByTag("applicable_activities")!!.requireView() as ViewGroup
    }

    /** Opens the activities sheet from the page's row, taps the activity with [wording] and returns the screen it asked for. */
    private fun FragmentActivity.tapActivity(wording: String): Intent {
        findViewById<ViewGroup>(R.id.product_page_sections).texts().first { it.text.startsWith("Applicable activities") }.performClick()
        val fragments = supportFragmentManager.fragments.first().childFragmentManager
        activitiesSheet().texts().first { it.text.endsWith(wording) }.performClick()
        awaitMain { fragments.findFragmentByTag("applicable_activities") == null }
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun anApplicableActivityOfEachRoutedTypeOpensItsScreen() {
        loginMia()
        val tote = openTote()
        val page = tote.get()

        val drawOut = page.tapActivity("Free shipping")
        assertEquals("com.torlanix.module.coupon.ui.product.CouponProductActivity", drawOut.component!!.className)
        assertEquals(102L, CouponProductActivityArgs.fromBundle(drawOut.extras!!).couponId)

        val pointExchange = page.tapActivity("NT\$50 off")
        assertEquals("com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointActivity", pointExchange.component!!.className)
        assertEquals(MemberLoyaltyPointTabEnum.PointExchange, MemberLoyaltyPointArg.fromBundle(pointExchange.extras!!).tab)

        // The wording's prices are in the app's format.
        val code = page.tapActivity("NT\$100 off orders over NT\$1,000")
        assertEquals("com.torlanix.module.coupon.ui.CouponMainActivity", code.component!!.className)

        // A sheet that the framework makes again (the page is recreated, as on a rotation) lists the same activities.
        page.findViewById<ViewGroup>(R.id.product_page_sections).texts().first { it.text.startsWith("Applicable activities") }.performClick()
        page.activitiesSheet()
        assertTrue(tote.recreate().get().activitiesSheet().texts().any { it.text.endsWith("Free shipping") })
    }

    @Test
    fun theDeliveryAndPaymentSectionShowsTheShopsPayAndShippingSettings() {
        shop.server.data().shippingTypeTags.add(mapOf("ShopShippingTypeId" to 2, "DisplayEndDateTime" to mapOf("TimeLong" to "${System.currentTimeMillis() + 86_400_000}"),
            "DisplayText" to listOf("Pickup", "Free pickup this week"), "ColorCode" to "#FF9800"))
        openTote()

        // The shop's settings arrive after the page's own answer: LINE Pay's tag.
        frames { shows("LINE Pay") && shows("5% back with LINE Pay") }
        // The list: payment title, 5 payment types, delivery title, the shipping-coupon hint, 2 shipping types.
        val list = compose.onNode(hasScrollAction())
        list.performScrollToIndex(5)
        frames { shows("ATM transfer") }
        assertFalse("an ended tag shows", shows("ATM bonus"))
        list.performScrollToIndex(9)
        frames { shows("7-Eleven pickup") }
        assertTrue(shows("Delivered in 24 hours") && shows("Free pickup this week"))
    }
}
