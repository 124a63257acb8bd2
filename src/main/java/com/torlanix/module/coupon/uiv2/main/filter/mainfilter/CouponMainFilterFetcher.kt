/*
 * Loads a shop's coupon filter setting from the web API and turns it into a result holding the
 * enabled flag, the options for the page's filter type, and the setting itself. fetchFilterSetting
 * runs the API call through an error mapper and gathers any failure into a FailableResult. When no
 * setting comes back, it falls back to a disabled result with an empty setting. On success it
 * builds options through CouponMainSettingParser, preselecting from the caller's current
 * selection.
 */
package com.torlanix.module.coupon.uiv2.main.filter.mainfilter

import com.torlanix.base.api.WebApiClient
import com.torlanix.base.utils.errorcode.fetchValueFromApi
import com.torlanix.data.model.ecoupon.v2.CouponFilterSetting
import com.torlanix.data.model.ecoupon.v2.CouponFilterType
import com.torlanix.module.coupon.uiv2.main.CouponMainErrorCodeFactory
import com.torlanix.module.coupon.uiv2.main.CouponV2Exception
import com.torlanix.module.coupon.uiv2.util.errorhandler.FailableResult
import kotlin.coroutines.cancellation.CancellationException

class CouponMainFilterFetcher(private val shopId: Int) {

    /**
     * Only cancellation escapes; a null setting yields isFilterEnable false, no options and
     * CouponFilterSetting.empty, together with any caught failures.
     */
    suspend fun fetchFilterSetting(selectedFilterValue: SelectedCouponMainFilter): FailableResult<CouponMainFilterFetcherResult> {

        // Any Throwable other than cancellation, including one from the error mapper, is caught
        // and kept in the failure list instead of propagating.
        val apiResult: FailableResult<CouponFilterSetting?> = try {
            val errorHandling = CouponMainErrorCodeFactory().filterSettingErrorMapper()
            val fetchedSetting = errorHandling.fetchValueFromApi { fetchFilterSettingApi() }
            FailableResult(fetchedSetting, emptyList())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops when its scope is
            // cancelled.
            throw e
        } catch (e: Throwable) {
            FailableResult(null, listOf(e))
        }

        val setting = apiResult.result

        if (setting == null) {
            return FailableResult(
                CouponMainFilterFetcherResult(
                    isFilterEnable = false,
                    pageOptions = emptyList(),
                    setting = CouponFilterSetting.empty
                ),
                apiResult.failures
            )
        }
        // A missing enabled flag counts as disabled, and then no options are built.
        val filterEnabled = setting.isFilterEnabled ?: false
        val filterOptions = if (filterEnabled) {
            filterOptions(setting, selectedFilterValue)
        } else {
            emptyList()
        }
        // The failure list can be left empty because a non-null setting only comes from the
        // success branch, which records no failures.
        return FailableResult(
            CouponMainFilterFetcherResult(
                isFilterEnable = filterEnabled,
                pageOptions = filterOptions,
                setting = setting
            ),
            emptyList()
        )
    }

    private suspend fun fetchFilterSettingApi(): CouponFilterSetting {
        // A response with null data throws CouponV2Exception carrying the return code, so a
        // missing payload is reported as an error.
        return WebApiClient.getCouponFilterSetting(shopId).let { it.data ?: throw CouponV2Exception(it.returnCode) }
    }

    /**
     * Builds only the one group that matches setting.pageFilterType; the Coupon group is
     * preselected by both the coupon type and the custom type id.
     */
    private fun filterOptions(
        setting: CouponFilterSetting,
        selectedFilterValue: SelectedCouponMainFilter
    ): List<CouponMainFilterOption> {

        val options = when (setting.pageFilterType) {
            CouponFilterType.Coupon -> CouponMainSettingParser.typeGroup(
                setting = setting,
                selectedType = selectedFilterValue.couponType,
                selectedId = selectedFilterValue.customTypeId
            ).options

            CouponFilterType.Sort -> CouponMainSettingParser.sortGroup(
                setting = setting,
                selectedSort = selectedFilterValue.sort
            ).options

            CouponFilterType.Channel -> CouponMainSettingParser.channelGroup(
                setting = setting,
                selectedChannel = selectedFilterValue.channel
            ).options

            CouponFilterType.Custom -> {
                // The Custom group also needs customFilterEnabled to be exactly true; null or
                // false gives no options.
                if (setting.customFilterEnabled == true) {
                    CouponMainSettingParser.customGroup(
                        setting = setting,
                        selectedCatalogId = selectedFilterValue.customCatalogId
                    ).options
                } else {
                    emptyList()
                }
            }

            else -> emptyList()
        }

        // Options of any other FilterOption type are dropped so the list fits
        // CouponMainFilterFetcherResult.pageOptions.
        return options.filterIsInstance<CouponMainFilterOption>()
    }
}
