/*
 * Shows the promotion sheet straight in a bare activity and reaches its Compose content without a
 * compose test rule. The test goes from the sheet's ComposeView to its semantics tree and invokes
 * a gift row's click action directly. It then checks that the intent started for that gift names
 * the product page with the gift's sale page id.
 */
package com.torlanix.product

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.Robolectric
import com.torlanix.product.promotion.RegularOrderPromotionDetailBottomSheet
import com.torlanix.product.promotion.RegularOrderPromotionGiftItem
import com.torlanix.product.promotion.RegularOrderPromotionPeriod
import com.torlanix.product.promotion.RegularOrderPromotionUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The regular-order promotion sheet lists the gifts; tapping one opens its product page. */
@RunWith(RobolectricTestRunner::class)
class RegularOrderPromotionDetailTest {
    @Test
    fun tappingAGiftOpensItsProductPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The gift's first argument, 1003, comes back below as the salePageId extra, and its last
        // argument, 1, shows in the row text as "× 1".
        val promotion = RegularOrderPromotionUiState("Monthly coffee", RegularOrderPromotionPeriod(0, 86_400_000),
            listOf(RegularOrderPromotionGiftItem(1003, "Linen Shirt", "", 1)))
        RegularOrderPromotionDetailBottomSheet.show(activity.supportFragmentManager, promotion)
        // Runs the show transaction now so the sheet and its view exist before the lookup.
        activity.supportFragmentManager.executePendingTransactions()

        // Idling the main looper lets the sheet compose its content before the tree is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("RegularOrderPromotionDetailBottomSheet")!!
        // The ComposeView's first child is the view that owns the semantics tree; casting it to
        // ViewRootForTest exposes semanticsOwner.
        val root = (sheet.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        // Merged semantics put a row's texts onto the row's own node, which is the node that
        // carries the click action.
        val gift = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == "Linen Shirt × 1" } == true }
        // Invokes the row's click action with no touch event; this fails if the matched node has
        // no OnClick action.
        gift.config[SemanticsActions.OnClick].action!!.invoke()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProductPageActivity::class.java.name, opened.component!!.className)
        // The extra equals the gift's first constructor argument above.
        assertEquals(1003, opened.extras!!.getInt("salePageId"))
    }
}
