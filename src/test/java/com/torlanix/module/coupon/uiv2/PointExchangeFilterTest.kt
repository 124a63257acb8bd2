/*
 * Tests the point-exchange coupon filter against the stub shop server. A fetcher loads the shop's
 * filter setting and returns it both raw and as chips, with the default filter's chip selected.
 * The selector then applies a picked chip to both the chip list and the
 * SelectedPointExchangeCouponFilter value. For the sheet, the parser splits the raw setting into
 * option groups, and a CouponFilterSheetViewModel is launched with them, collects picks and hands
 * the submitted value to a callback. The last two tests cover a load for shop id 99 that ends in
 * an error code, and a selector run on hand-built groups, one of them empty.
 */
package com.torlanix.module.coupon.uiv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSheetViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModelFactory
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterSettingParser
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.CouponV2Exception
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOptionGroup
import com.torlanix.module.coupon.uiv2.pointexchange.filter.PointExchangeFilterFetcher
import com.torlanix.module.coupon.uiv2.pointexchange.filter.PointExchangeFilterSelector
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterOption.CouponTypeFilterOption
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterOption.SortFilterOption
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.SelectedPointExchangeCouponFilter
import com.torlanix.testing.ShopServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The point-exchange filter: the server's setting becomes chips, and picking a chip narrows the filter value. */
@RunWith(RobolectricTestRunner::class)
class PointExchangeFilterTest {
    /**
     * The rule provides the stub shop server, and the chip names, ids and error code expected
     * below are what it answers.
     */
    @get:Rule
    val shop = ShopServerRule()

    /**
     * The default filter is the value each fetch and pick starts from, and it is also what the
     * sheet must return to after its picks are cleared.
     */
    private val default = SelectedPointExchangeCouponFilter.getDefault()

    @Test
    fun serverSettingGivesTypeChipsAndAChipNarrowsTheFilter() {
        // fetchFilterSetting suspends, so runBlocking waits for it. Its answer holds a result, and
        // a list of failures that the error test reads.
        val fetched = runBlocking { PointExchangeFilterFetcher(NyConfigV2.shopId).fetchFilterSetting(default) }
        val options = fetched.result.pageOptions
        assertTrue(fetched.result.isFilterEnable)
        assertEquals(listOf("All", "Discount", "Gift", "Kitchenware"), options.map { it.name })
        assertEquals(listOf(true, false, false, false), options.map { it.isSelected })

        // options[3] is "Kitchenware", a custom type from the server setting. It becomes
        // couponType ECouponCustom, and its own id, 9, is carried in customTypeId.
        val picked = PointExchangeFilterSelector().selectOption(options, default, options[3])
        val value = picked.selectedValue as SelectedPointExchangeCouponFilter
        assertEquals(CouponType.ECouponCustom, value.couponType)
        assertEquals(9L, value.customTypeId)
        // Picking is single-choice: "All" loses its selection and only the picked chip keeps one.
        assertEquals(listOf(false, false, false, true), picked.pageFilterOptions.map { it.isSelected })
    }

    @Test
    fun theFilterSheetSubmitsThePicksOfEveryGroupAndClearGoesBackToTheDefault() {
        // Here the raw setting is used rather than pageOptions, because the parser needs it to
        // build the sheet's groups. Group 0 holds the coupon types and group 1 the channels.
        val setting = runBlocking { PointExchangeFilterFetcher(NyConfigV2.shopId).fetchFilterSetting(default) }.result.setting
        val groups = PointExchangeFilterSettingParser.createFilterGroups(setting, default)
        val sheet = CouponPointExchangeViewModelFactory(ApplicationProvider.getApplicationContext<Context>())
            .create(CouponFilterSheetViewModel::class.java)
        var submitted: SelectedPointExchangeCouponFilter? = null
        // launch seeds the sheet with the current filter and its groups. The lambda gets every
        // submitted value and casts it, because the sheet hands over a general filter type.
        sheet.launch(default, groups) { submitted = it as SelectedPointExchangeCouponFilter }

        sheet.selectOption(groups[0].options.first { it.name == "Gift" })
        sheet.selectOption(groups[1].options.first { it.name == "In store" })
        // Submitting merges the picks of both groups into one value: "Gift" becomes
        // CouponType.Gift and "In store" becomes CouponChannel.Offline. Sort was not touched, so
        // it keeps the default's value.
        sheet.submit()
        assertEquals(CouponType.Gift, submitted!!.couponType)
        assertEquals(CouponChannel.Offline, submitted!!.channel)
        assertEquals(default.sort, submitted!!.sort)

        // refreshOptionGroups drops the picks, so the next submit must equal the whole default
        // filter, not just its type.
        sheet.refreshOptionGroups()
        sheet.submit()
        assertEquals(default, submitted)
    }

    @Test
    fun aFailedSettingLoadTurnsFilteringOffAndKeepsTheError() {
        // The fetch for shop id 99 does not throw. It returns filtering off with no chips, and
        // keeps the server's return code in its single failure.
        val fetched = runBlocking { PointExchangeFilterFetcher(99).fetchFilterSetting(default) }
        assertFalse(fetched.result.isFilterEnable)
        assertTrue(fetched.result.pageOptions.isEmpty())
        assertEquals("API0003", (fetched.failures.single() as CouponV2Exception).returnCode)
    }

    @Test
    fun pickingInASheetWithAnEmptyGroupChangesOnlyThePickedGroup() {
        val sort = SortFilterOption("Sort", false, default.sort)
        // Type options that are not custom carry 0 as their custom type id.
        val all = CouponTypeFilterOption("All", true, CouponType.All, 0)
        val gift = CouponTypeFilterOption("Gift", false, CouponType.Gift, 0)
        val groups = listOf(FilterOptionGroup("Channel", emptyList()), FilterOptionGroup("Type", listOf(all, gift)), FilterOptionGroup("Sort", listOf(sort)))

        // The Channel group has no options and must stay empty. Sort must stay unselected, and
        // only Type's selection moves from "All" to "Gift".
        val updated = PointExchangeFilterSelector().updateOptionGroups(groups, gift)

        assertEquals(listOf(emptyList(), listOf(false, true), listOf(false)), updated.map { g -> g.options.map { it.isSelected } })
    }
}
