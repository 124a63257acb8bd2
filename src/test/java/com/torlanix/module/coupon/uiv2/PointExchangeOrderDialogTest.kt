package com.torlanix.module.coupon.uiv2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.coupon.uiv2.pointexchange.tabbar.CouponPointExchangeOrderDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The point-exchange sort sheet: a tapped sort reaches the listener and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class PointExchangeOrderDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aTappedSortGoesToTheListenerAndClosesTheSheet() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: PointExchangeCouponSort? = null
        CouponPointExchangeOrderDialog.newInstance(PointExchangeCouponSort.PointDesc).apply {
            setSortSelectedListener { picked = it }
        }.show(host.supportFragmentManager, "order")
        host.supportFragmentManager.executePendingTransactions()

        compose.onNodeWithText("Exchange ends: soonest first").performClick()
        compose.waitForIdle()

        assertEquals(PointExchangeCouponSort.RedeemCloseToFar, picked)
        host.supportFragmentManager.executePendingTransactions()
        assertNull(host.supportFragmentManager.findFragmentByTag("order"))
    }
}
