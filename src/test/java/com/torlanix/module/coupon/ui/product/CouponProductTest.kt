/*
 * Opens CouponProductActivity the way a coupon link does: the link is routed from a host activity
 * and the started intent is launched. start keeps the controller for tests that must pause and
 * resume the page. shown lays out the product list at a fixed size and returns the coupon title
 * together with the titles of the product cards. bottomButton waits until the bottom button is
 * visible and in the state the test asks for. Taking a coupon, exchanging points through the batch
 * bottom sheet, and the visitor and member cases are checked against the test shop server.
 */
package com.torlanix.module.coupon.ui.product

import android.widget.Button
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModelFactory
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeTarget
import com.torlanix.module.login.LoginMainActivity
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.productcard.view.ProductCardGridView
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The coupon product page, opened by a coupon link: the coupon, the products it applies to, taking it or exchanging it for points. */
@RunWith(RobolectricTestRunner::class)
class CouponProductTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Returns the controller rather than the activity, so a caller can drive lifecycle calls
     * later.
     */
    private fun start(link: String): ActivityController<CouponProductActivity> {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NyRouter.build(link).navigate(from)
        return Robolectric.buildActivity(CouponProductActivity::class.java, shadowOf(from).nextStartedActivity).setup()
    }

    private fun open(link: String): FragmentActivity = start(link).get()

    /** The coupon's title, then the product cards' titles, once products show. */
    private fun FragmentActivity.shown(): Pair<CharSequence?, List<CharSequence>> {
        val list = findViewById<RecyclerView>(R.id.coupon_product_list)
        awaitMain {
            // Layout runs inside the wait, so rows bound after each server reply are attached
            // before they are checked.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 5000)
            (0 until list.childCount).any { list.getChildAt(it) is ProductCardGridView }
        }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The coupon title comes from the first row that holds coupon_product_coupon_title; each
        // product title is read from the card's first child, cast to TextView.
        return rows.firstNotNullOfOrNull { it.findViewById<TextView>(R.id.coupon_product_coupon_title)?.text } to
            rows.filterIsInstance<ProductCardGridView>().map { (it.getChildAt(0) as TextView).text }
    }

    @Test
    fun aCouponLinkShowsTheCouponAndItsProducts() {
        // The link's host is the local test server, and the path id 201 selects the coupon.
        val (coupon, products) = open("https://127.0.0.1:8765/ecoupon/detail/201").shown()

        assertEquals("NT\$50 off", coupon)
        assertEquals(listOf("Canvas Tote", "Ceramic Mug", "Linen Shirt"), products)
    }

    /** The bottom button, once the coupon has set it. */
    private fun FragmentActivity.bottomButton(done: (Button) -> Boolean): Button {
        val button = findViewById<Button>(R.id.coupon_product_bottom_button)
        awaitMain { button.isShown && done(button) }
        return button
    }

    @Test
    fun takingTheCouponFromTheBottomButtonShowsTheServersMessage() {
        loginMia()
        val page = open("https://127.0.0.1:8765/ecoupon/detail/101")
        page.bottomButton { it.text == "Take coupon" }.performClick()

        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("\"NT\$100 off orders over NT\$1000\" is now in your coupons", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPointCouponShowsThePointsButtonAndTheBatchSheetWithTheMembersPoints() {
        // Opened before login: coupon 204 still shows its price of 1500 points.
        open("https://127.0.0.1:8765/ecoupon/detail/204").bottomButton { it.text == "1500 points" }

        loginMia()
        val page = open("https://127.0.0.1:8765/ecoupon/detail/201")
        // Once logged in, coupon 201 shows 300 points with the button enabled, and the tap opens
        // the batch sheet.
        page.bottomButton { it.text == "300 points" && it.isEnabled }.performClick()

        val fragment = page.supportFragmentManager.fragments.single { it is CouponProductFragment }
        var sheet: Fragment? = null
        // The sheet is a child of CouponProductFragment, found by its tag; also keeps the found
        // fragment for the next step.
        awaitMain { fragment.childFragmentManager.findFragmentByTag("CouponBatchPointExchangeBottomSheetFragment").also { sheet = it } != null }
        val target = BundleCompat.getParcelable(sheet!!.requireArguments(), "target", BatchPointExchangeTarget::class.java)!!
        // The target carries coupon 201, 300.0 points a unit and the member's total of 1200, the
        // same balance as the point list's 1,200.
        assertEquals(listOf(201L, 300.0, 1200), listOf(target.couponId, target.unitPoint, target.totalPoint.toInt()))
    }

    @Test
    fun aVisitorsRefusedTakeLeavesTheButtonToTryAgain() {
        // apply { shown() } waits for the products before the button is used.
        val page = open("https://127.0.0.1:8765/ecoupon/detail/101").apply { shown() }
        val button = page.bottomButton { it.text == "Take coupon" }
        button.performClick()

        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The button stays enabled after the refusal dialog, so the visitor can try again.
        assertTrue(button.isEnabled)
    }

    @Test
    fun aVisitorsPointsButtonLogsInThenThePageShowsTheMembersExchangeState() {
        val page = start("https://127.0.0.1:8765/ecoupon/detail/204")
        page.get().bottomButton { it.text == "1500 points" }.performClick()
        // A visitor's tap on the points button starts the login screen.
        assertEquals(LoginMainActivity::class.java.name, shadowOf(page.get()).nextStartedActivity.component?.className)

        loginMia()
        // After the login, a pause and resume cycle is expected to make the page reload for the
        // member, and the button should then read Exchange for points while disabled.
        page.pause().resume()

        val button = page.get().bottomButton { it.text == "Exchange for points" }
        assertFalse(button.isEnabled)
    }

    @Test
    fun anExchangeFromTheBatchSheetReloadsTheCouponAndSaysSo() {
        loginMia()
        val page = open("https://127.0.0.1:8765/ecoupon/detail/201")
        page.bottomButton { it.text == "300 points" && it.isEnabled }.performClick()
        val fragment = page.supportFragmentManager.fragments.single { it is CouponProductFragment }
        awaitMain { fragment.childFragmentManager.findFragmentByTag("CouponBatchPointExchangeBottomSheetFragment") != null }

        // Takes the view model scoped to the product fragment and calls exchangeBatch(1) on it
        // directly instead of tapping inside the sheet.
        ViewModelProvider(fragment, CouponBatchPointExchangeViewModelFactory())[CouponBatchPointExchangeViewModel::class.java].exchangeBatch(1)

        val button = page.findViewById<Button>(R.id.coupon_product_bottom_button)
        // Success is read as the bottom button being hidden and a snackbar whose text is
        // "Exchanged".
        awaitMain { !button.isShown && page.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Exchanged" }
    }
}
