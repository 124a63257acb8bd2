/*
 * Loads the shop's point-exchange filter setting from the web API and turns it into the option
 * list for the page's current filter type. fetchFilterSetting calls fetchFilterSettingApi inside
 * an error-code mapper. Any failure other than cancellation becomes a disabled result with an
 * empty setting, and the caught failures are attached to it. When the setting loads and its filter
 * flag is true, buildFilterOptions picks one parser group by pageFilterType and passes it the
 * matching fields of the caller's current selection.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.filter

import com.torlanix.base.api.WebApiClient
import com.torlanix.base.utils.errorcode.runWithErrorCodeMapping
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterSetting
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterType
import com.torlanix.module.coupon.uiv2.main.CouponMainErrorCodeFactory
import com.torlanix.module.coupon.uiv2.main.CouponV2Exception
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterOption
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterSettingParser
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.SelectedPointExchangeCouponFilter
import com.torlanix.module.coupon.uiv2.util.errorhandler.FailableResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * shopId is fixed for the instance and is sent with every setting request.
 */
class PointExchangeFilterFetcher(
    private val shopId: Int,
) {

    suspend fun fetchFilterSetting(
        selectedFilterValue: SelectedPointExchangeCouponFilter,
    ): FailableResult<PointExchangeFilterFetcherResult> {
        // Any failure other than cancellation while loading the setting is kept in the result's failures instead of being thrown
        val filterSettingResult: FailableResult<PointExchangeCouponFilterSetting?> = try {
            val filterSetting = runWithErrorCodeMapping(
                CouponMainErrorCodeFactory().createPointExchangeFilterErrorMapper(),
            ) {
                fetchFilterSettingApi()
            }
            FailableResult(result = filterSetting, failures = emptyList())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            FailableResult(result = null, failures = listOf(exception))
        }

        // A null result comes only from the catch path, because the success path always wraps a
        // non-null setting. The fallback still gives callers a usable object (filter off, no
        // options, empty setting) alongside the failures.
        val setting = filterSettingResult.result
            ?: return FailableResult(
                result = PointExchangeFilterFetcherResult(
                    isFilterEnable = false,
                    pageOptions = emptyList(),
                    setting = PointExchangeCouponFilterSetting.empty,
                ),
                failures = filterSettingResult.failures,
            )
        // A missing flag counts as disabled. The loaded setting is still returned, and the failure
        // list is empty in that case.
        val filterEnabled = setting.isFilterEnabled ?: false
        val pageOptions = if (filterEnabled) {
            buildFilterOptions(setting, selectedFilterValue)
        } else {
            emptyList()
        }
        return FailableResult(
            result = PointExchangeFilterFetcherResult(
                isFilterEnable = filterEnabled,
                pageOptions = pageOptions,
                setting = setting,
            ),
            failures = emptyList(),
        )
    }

    private suspend fun fetchFilterSettingApi(): PointExchangeCouponFilterSetting {
        // When the response has no data, a CouponV2Exception is thrown with the response's return
        // code, and fetchFilterSetting records it as a failure.
        return WebApiClient.getPointExchangeCouponFilterSetting(shopId).let { it.data ?: throw CouponV2Exception(it.returnCode) }
    }

    /**
     * Only one group is built, chosen by the page's filter type. For example, a Channel page
     * builds only the channel group and reads only selectedFilterValue.channel from the selection.
     */
    fun buildFilterOptions(
        setting: PointExchangeCouponFilterSetting,
        selectedFilterValue: SelectedPointExchangeCouponFilter,
    ): List<PointExchangeFilterOption> {
        val currentTypeOptions = when (setting.pageFilterType) {
            PointExchangeCouponFilterType.Coupon -> {
                PointExchangeFilterSettingParser.createCouponTypeFilterGroup(
                    filterSetting = setting,
                    selectedCouponType = selectedFilterValue.couponType,
                    selectedCustomCpuponTypeId = selectedFilterValue.customTypeId,
                ).options
            }
            PointExchangeCouponFilterType.Channel -> {
                PointExchangeFilterSettingParser.createChannelFilterGroup(
                    filterSetting = setting,
                    selectedChannel = selectedFilterValue.channel,
                ).options
            }
            PointExchangeCouponFilterType.Custom -> {
                // Custom options appear only when customFilterEnabled is exactly true; null or
                // false gives an empty list.
                if (setting.customFilterEnabled == true) {
                    PointExchangeFilterSettingParser.createCustomFilterGroup(
                        filterSetting = setting,
                        selectedCustomCatalogId = selectedFilterValue.customCatalogId,
                    ).options
                } else {
                    emptyList<Any>()
                }
            }
            PointExchangeCouponFilterType.Redeemable -> {
                PointExchangeFilterSettingParser.createRedeemableFilterGroup(
                    filterSetting = setting,
                    selectedRedeemable = selectedFilterValue.redeemable,
                ).options
            }
            PointExchangeCouponFilterType.Sort -> {
                PointExchangeFilterSettingParser.createSortFilterGroup(
                    filterSetting = setting,
                    selectedSort = selectedFilterValue.sort,
                ).options
            }
            else -> emptyList<Any>()
        }
        // The branches produce lists of different static element types, so the result is narrowed
        // here; any element that is not a PointExchangeFilterOption is dropped.
        return currentTypeOptions.filterIsInstance<PointExchangeFilterOption>()
    }
}
