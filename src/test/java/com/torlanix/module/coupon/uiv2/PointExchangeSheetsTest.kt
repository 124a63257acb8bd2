/*
 * Shows the two point-exchange bottom sheets in a Robolectric FragmentActivity and taps them
 * through Compose. The order dialog is created with the current sort and given a listener. After a
 * tap, it passes the tapped sort to the listener and leaves the fragment manager. The filter
 * sheet's view model is taken from the activity's ViewModelProvider and launched before the
 * fragment is shown. The tapped chip then reaches the launch callback once Apply is invoked.
 */
package com.torlanix.module.coupon.uiv2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.fragment.app.FragmentActivity
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.coupon.uiv2.pointexchange.tabbar.CouponPointExchangeOrderDialog
import androidx.lifecycle.ViewModelProvider
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSheetViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModelFactory
import com.torlanix.module.coupon.uiv2.pointexchange.filter.CouponFilterBottomSheetFragment
import com.torlanix.module.coupon.uiv2.pointexchange.filter.PointExchangeFilterFetcher
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterSettingParser
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.SelectedPointExchangeCouponFilter
import com.torlanix.testing.ShopServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The point-exchange bottom sheets: the sort sheet hands the tapped sort over, the filter sheet the tapped chips. */
@RunWith(RobolectricTestRunner::class)
class PointExchangeSheetsTest {
    @get:Rule
    val shop = ShopServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aTappedSortGoesToTheListenerAndClosesTheSheet() {
        // setup takes the activity to resumed, so the dialog fragments can be shown on its
        // fragment manager.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: PointExchangeCouponSort? = null
        // The dialog starts with PointDesc selected and the tapped sort is a different one, so the
        // listener's value can only come from the tap.
        CouponPointExchangeOrderDialog.newInstance(PointExchangeCouponSort.PointDesc).apply {
            setSortSelectedListener { picked = it }
        }.show(host.supportFragmentManager, "order")
        // show commits the fragment asynchronously. Running the pending transactions puts the
        // sheet on screen before the Compose lookup.
        host.supportFragmentManager.executePendingTransactions()

        // "Exchange ends: soonest first" is the label of RedeemCloseToFar.
        compose.onNodeWithText("Exchange ends: soonest first").performClick()
        compose.waitForIdle()

        assertEquals(PointExchangeCouponSort.RedeemCloseToFar, picked)
        // Dismissal is also a fragment transaction. It has to run before the lookup by tag can
        // show that the sheet is gone.
        host.supportFragmentManager.executePendingTransactions()
        assertNull(host.supportFragmentManager.findFragmentByTag("order"))
    }

    @Test
    fun theFilterSheetShowsTheServersChipsAndSubmitsTheTappedOne() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val default = SelectedPointExchangeCouponFilter.getDefault()
        // The groups come from the same server setting and default that the filter tests use, so
        // "Gift" is one of the chips.
        val setting = runBlocking { PointExchangeFilterFetcher(NyConfigV2.shopId).fetchFilterSetting(default) }.result.setting
        var submitted: SelectedPointExchangeCouponFilter? = null
        // Going through the activity's provider with the factory ties the launched instance to the
        // host activity, which also hosts the sheet.
        ViewModelProvider(host, CouponPointExchangeViewModelFactory(host))[CouponFilterSheetViewModel::class.java]
            .launch(default, PointExchangeFilterSettingParser.createFilterGroups(setting, default)) { submitted = it as SelectedPointExchangeCouponFilter }
        CouponFilterBottomSheetFragment().show(host.supportFragmentManager, "filter")
        host.supportFragmentManager.executePendingTransactions()

        compose.onNodeWithText("Gift").performClick()
        // by its action: the button may lie below the sheet's peek height, out of a touch's reach
        compose.onNodeWithText("Apply").performSemanticsAction(SemanticsActions.OnClick)
        // waitForIdle lets the submit reach the callback before submitted is read.
        compose.waitForIdle()

        assertEquals(CouponType.Gift, submitted!!.couponType)
    }
}
