/*
 * Runs CouponBatchPointExchangeViewModel with its repo against the ShopServerRule server, then
 * reads the server's point list directly to see what an exchange spent. target builds a sheet
 * target for a given coupon id and point cost. redeemable lists, cheapest first, the point coupons
 * the member's current points still cover, so comparing it before and after shows the new balance.
 * A separate test converts a point-list item into a target with ofPointListItem.
 */
package com.torlanix.module.coupon.uiv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.api.CouponApiClient
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.ofPointListItem
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeRepo
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeResult
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeTarget
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.CouponBatchPointExchangeEvent
import com.torlanix.module.coupon.uiv2.pointexchange.data.ExchangeChannel
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Batch point exchange through the sheet's view model and repo against the server. */
@RunWith(RobolectricTestRunner::class)
class PointExchangeBatchTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * The member's points are given as BigDecimal 1200, the balance loginMia's member starts with.
     */
    private fun target(id: Long, cost: Double) =
        BatchPointExchangeTarget(id, "", "coupon $id", cost, 999, false, 999, BigDecimal(1200), ExchangeChannel.All, null)

    /** The point-exchange coupons the member's points still cover (cost 300, 500, 800, 1500 for 201, 203, 202, 204). */
    private fun redeemable() = runBlocking {
        // "PointAsc" orders by point cost and "Redeemable" keeps only coupons the balance covers,
        // so with 1200 points the list starts as 201, 203, 202.
        CouponApiClient.getECouponPointList(NyConfigV2.shopId, "All", null, "All", null, "PointAsc", "Redeemable", "")
    }.ShopECouponList!!.map { it.Id }

    @Test
    fun aPointListItemBecomesTheSheetsTargetWithItsDiscountAsTitle() {
        val item = runBlocking {
            CouponApiClient.getECouponPointList(NyConfigV2.shopId, "All", null, "All", null, "PointAsc", "All", "")
        }.ShopECouponList!!.first { it.Id == 202L }
        val context = ApplicationProvider.getApplicationContext<Context>()

        // The discount is overridden to 9.5 so the title can be checked against it.
        val target = item.copy(DiscountPercent = 9.5).ofPointListItem(BigDecimal(1200), ExchangeChannel.Online, context)

        assertEquals("9.5% off", target.title)
        // The unit cost is taken from coupon 202's point cost of 800.
        assertEquals(800.0, target.unitPoint, 0.0)
        assertEquals(5, target.maxQuantity)
        assertEquals(CouponType.Discount, target.couponType)
    }

    @Test
    fun batchExchangeDeductsPointsAndReportsSuccess() {
        loginMia()
        val viewModel = CouponBatchPointExchangeViewModel(CouponBatchPointExchangeRepo())
        viewModel.setTargetState(target(201, 300.0))

        // Two units of 201 at 300 points each cost 600, leaving 600 of 1200. That still covers 201
        // (300) and 203 (500) but no longer 202 (800).
        viewModel.exchangeBatch(2)
        // Success is awaited through result, which stays Nothing until the exchange ends.
        awaitMain { viewModel.result.value != BatchPointExchangeResult.Nothing }

        assertEquals(201L, (viewModel.result.value as BatchPointExchangeResult.Success).couponId)
        assertEquals(CouponBatchPointExchangeEvent.Dismiss, viewModel.event.value)
        assertEquals(listOf(201L, 203L), redeemable())
        assertEquals(false, viewModel.loading.value)
    }

    @Test
    fun notEnoughPointsKeepsTheSheetAndShowsTheServersMessage() {
        loginMia()
        val viewModel = CouponBatchPointExchangeViewModel(CouponBatchPointExchangeRepo())
        // A cost of 1500 is above the 1200 points the member has, so the server refuses.
        viewModel.setTargetState(target(204, 1500.0))

        viewModel.exchangeBatch(1)
        // Failure shows up in event, not result, so the wait is on the event.
        awaitMain { viewModel.event.value != CouponBatchPointExchangeEvent.Nothing }

        val event = viewModel.event.value as CouponBatchPointExchangeEvent.ShowFailedDialog
        assertTrue(event.message, event.message.startsWith("Not enough points"))
        // result stays Nothing, so the sheet is not dismissed as it is on success.
        assertEquals(BatchPointExchangeResult.Nothing, viewModel.result.value)
        // No points were spent, so 201, 203 and 202 stay redeemable; 204 at 1500 was never
        // covered.
        assertEquals(listOf(201L, 203L, 202L), redeemable())
    }
}
