/*
 * Carries the fetch outcome: whether filtering is on, the options for the page's filter type, and
 * the setting used.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.filter

import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterSetting
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterOption

data class PointExchangeFilterFetcherResult(
    val isFilterEnable: Boolean,
    val pageOptions: List<PointExchangeFilterOption>,
    val setting: PointExchangeCouponFilterSetting,
)
