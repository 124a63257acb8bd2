/*
 * Tests of the product page, opened either through the app's router or from a coupon page, with
 * assertions on what the page, its SKU picker and the server's cart data show. Each test first
 * navigates from a launching activity, and then startedPage takes the intent that was queued and
 * builds the ProductPageActivity for it. That order matters, because each call to startedPage
 * consumes exactly one started intent. skuPicker clicks a page button and then looks the dialog up
 * under the page's fragment. The server data is seeded before a page opens (saleStarts) and read
 * back afterwards (carts).
 */
package com.torlanix.product

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.base.router.args.toProductPage
import com.torlanix.base.router.args.toProductPageByCode
import com.torlanix.module.coupon.ui.product.CouponProductActivity
import com.torlanix.module.coupon.uiv2.loginMia
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.product.instruction.RegularOrderInstructionBottomSheetFragment
import com.torlanix.product.productplus.ProductSpecChartWebActivity
import com.torlanix.product.promotion.RegularOrderPromotionDetailBottomSheet
import com.torlanix.product.sku.ProductSKUDialogFragment
import com.torlanix.product.ui.ProductPriceView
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
import org.robolectric.Shadows.shadowOf

/** The product page, reached through its route, and adding to the member's cart through the SKU picker. */
@RunWith(RobolectricTestRunner::class)
class ProductPageTest {
    /**
     * Gives each test its own server data through shop.server.data(), which the pages load from
     * and which collects the carts.
     */
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Lazy, so the launching activity is built only when a test first navigates; every navigation
     * within one test starts from this same activity.
     */
    private val from by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    /** Starts the activity the app asked for last, and waits until its page has loaded. */
    private fun startedPage(asker: FragmentActivity): FragmentActivity {
        // Precondition: asker must have just started an activity, because nextStartedActivity
        // removes the oldest queued intent and hands it back.
        val page = Robolectric.buildActivity(ProductPageActivity::class.java, shadowOf(asker).nextStartedActivity).setup().get()
        // The buy bar turns visible only once the page has loaded. The safe call covers the checks
        // that run before the layout holds the view.
        awaitMain { page.findViewById<View>(R.id.product_page_buy_bar)?.visibility == View.VISIBLE }
        return page
    }

    private fun open(salePageId: Int): FragmentActivity {
        NyRouteDestinations.toProductPage(salePageId).navigate(from)
        return startedPage(from)
    }

    /** Opens the SKU picker from one of the page's buttons (add to cart unless named) and returns its view. */
    private fun FragmentActivity.skuPicker(button: Int = R.id.product_page_add_to_cart): View {
        // The picker is shown under the page's fragment (the first one in the activity's manager),
        // so the lookup goes through that fragment's childFragmentManager.
        findViewById<Button>(button).performClick()
        val fragment = supportFragmentManager.fragments.first().childFragmentManager
        // Waits for the view as well as the fragment, because requireView on the next line throws
        // while the view is still null.
        awaitMain { (fragment.findFragmentByTag(ProductPageFragment.SKU_TAG) as? ProductSKUDialogFragment)?.view != null }
        return fragment.findFragmentByTag(ProductPageFragment.SKU_TAG)!!.requireView()
    }

    /**
     * Casts every child of the specs row to Button, so any other kind of child throws; first
     * throws when no button has exactly that text.
     */
    private fun View.spec(name: String) = (findViewById<LinearLayout>(R.id.product_sku_specs).let { specs ->
        (0 until specs.childCount).map { specs.getChildAt(it) as Button }.first { it.text == name }
    })

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aProductTapOnTheCouponProductPageOpensItsProductPage() {
        // The coupon detail route for coupon 201; its screen lists that coupon's products, and one
        // of those cards leads on to the product page.
        NyRouter.build("https://127.0.0.1:8765/ecoupon/detail/201").navigate(from)
        val coupon = Robolectric.buildActivity(CouponProductActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val list = coupon.findViewById<RecyclerView>(com.torlanix.module.coupon.R.id.coupon_product_list)
        // No window lays the RecyclerView out here, so every pass measures it with unspecified
        // specs (0, 0) and lays it out in a 1000×5000 box, which lets the cards that have arrived
        // be attached as children.
        awaitMain {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 5000)
            (0 until list.childCount).any { list.getChildAt(it) is ProductCardGridView }
        }
        // A card counts as the shirt when its first child is a TextView whose text is the
        // product's name.
        val shirt = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ProductCardGridView>()
            .first { (it.getChildAt(0) as TextView).text == "Linen Shirt" }
        shirt.performClick()

        // The coupon screen, not from, started this page, so the intent is read from coupon's
        // queue.
        val page = startedPage(coupon)
        assertEquals("Linen Shirt", page.title)
        assertEquals("\$1,280", page.findViewById<ProductPriceView>(R.id.viewholder_product_pager_price_layout).priceTextView.text.toString())
        val picker = page.skuPicker()
        val specs = picker.findViewById<LinearLayout>(R.id.product_sku_specs)
        // The spec buttons appear in the order the product lists its sizes.
        assertEquals(listOf("S", "M", "L"), (0 until specs.childCount).map { (specs.getChildAt(it) as Button).text.toString() })
        picker.findViewById<TextView>(R.id.product_sku_spec_chart).performClick()
        // The size-chart link starts a web screen; its title travels as the "title" extra.
        val chart = shadowOf(page).nextStartedActivity
        assertEquals(ProductSpecChartWebActivity::class.java.name, chart.component!!.className)
        assertEquals("Size chart", chart.getStringExtra("title"))
    }

    @Test
    fun addingASkuWithAQuantityPutsItIntoTheMembersCart() {
        // Adding to the cart needs a signed-in member; without one, the assertion on carts below
        // would not see this member's cart.
        loginMia()
        val picker = open(1003).skuPicker()
        picker.spec("M").performClick()
        // The quantity starts at 1, so one tap on plus makes it 2, as the next line checks.
        picker.findViewById<Button>(R.id.product_sku_qty_plus).performClick()
        assertEquals("2", picker.text(R.id.product_sku_qty))
        picker.findViewById<Button>(R.id.product_sku_confirm).performClick()

        // The go-to-cart button is shown only after the server has accepted the add, so the cart
        // is read once it appears.
        awaitMain { picker.findViewById<View>(R.id.product_sku_go_to_cart).visibility == View.VISIBLE }
        // The server's carts map then holds one member with one line at quantity 2, the quantity
        // chosen above.
        assertEquals(mapOf("M0001" to mapOf(100302L to 2)), shop.server.data().carts())
        assertEquals("Added: 2 items in your cart", picker.text(R.id.product_sku_added))
    }

    @Test
    fun aSoldOutSkuOrProductCannotBeAdded() {
        loginMia()
        val shirt = open(1003).skuPicker()
        val large = shirt.spec("L")
        assertFalse(large.isEnabled)
        // A disabled button ignores the click, so L is looked up again and must still be
        // unselected.
        large.performClick()
        assertFalse(shirt.spec("L").isSelected)

        // Sale page 1002 opens from the same launching activity; its page shows sold out before
        // the picker is even opened.
        val mug = open(1002)
        assertEquals("Sold out", mug.findViewById<TextView>(R.id.viewholder_product_stock_textview).text)
        val confirm = mug.skuPicker().findViewById<Button>(R.id.product_sku_confirm)
        assertEquals("Sold out", confirm.text)
        assertFalse(confirm.isEnabled)
        // An empty map shows that neither the sold-out size nor the sold-out product reached any
        // cart.
        assertEquals(emptyMap<String, Map<Long, Int>>(), shop.server.data().carts())
    }

    @Test
    fun aProductOpenedByItsCodeBeforeItsSaleSaysSo() {
        // Moves the tote's sale start one day (86,400,000 ms) ahead, so the page opened next is
        // not yet on sale.
        shop.server.data().saleStarts[1001L] = System.currentTimeMillis() + 86_400_000
        // The route by product code resolves to the same tote, sale page 1001.
        NyRouteDestinations.toProductPageByCode("SP-TOTE").navigate(from)
        val tote = startedPage(from)
        assertEquals("Canvas Tote", tote.title)
        assertEquals("Not yet on sale", tote.findViewById<TextView>(R.id.viewholder_product_stock_textview).text)
        val confirm = tote.skuPicker().findViewById<Button>(R.id.product_sku_confirm)
        assertEquals("Not yet on sale", confirm.text)
        assertFalse(confirm.isEnabled)
    }

    /** The tote sells as a regular order: its rows explain it, and its picker shows the plan and the promotion's gifts. */
    @Test
    fun aRegularOrderProductShowsItsPlanAndPromotion() {
        val tote = open(1001)
        tote.findViewById<TextView>(R.id.product_what_is_this_order).performClick()
        val page = tote.supportFragmentManager.fragments.first().childFragmentManager
        // The sheet's show is committed asynchronously, so pending transactions run before looking
        // it up under its class-name tag.
        page.executePendingTransactions()
        assertTrue(page.findFragmentByTag(RegularOrderInstructionBottomSheetFragment::class.java.name) is RegularOrderInstructionBottomSheetFragment)

        // The regular-order button opens the same SKU picker, which now carries the plan text and
        // the promotion row.
        val picker = tote.skuPicker(R.id.product_page_regular_order)
        assertTrue(picker.text(R.id.product_sku_regular_order).startsWith("Regular order plan: "))
        picker.findViewById<TextView>(R.id.product_sku_promotion).performClick()
        // The promotion sheet is added to the activity's own fragment manager, not to the page's
        // child manager, so that is the manager flushed and searched.
        tote.supportFragmentManager.executePendingTransactions()
        assertTrue(tote.supportFragmentManager.findFragmentByTag("RegularOrderPromotionDetailBottomSheet") is RegularOrderPromotionDetailBottomSheet)
    }
}
