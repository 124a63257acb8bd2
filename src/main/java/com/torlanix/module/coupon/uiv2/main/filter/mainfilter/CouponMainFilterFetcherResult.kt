package com.torlanix.module.coupon.uiv2.main.filter.mainfilter

import com.torlanix.data.model.ecoupon.v2.CouponFilterSetting

/**
 * The main filter settings.
 * @param isFilterEnable: if the filter should be enabled
 * @param pageOptions: The filter options can be shown to users
 *
 */
data class CouponMainFilterFetcherResult(
    val isFilterEnable: Boolean,
    val pageOptions: List<CouponMainFilterOption>,
    val setting: CouponFilterSetting
)
