/*
 * Pairs the option list, with its selected flags updated, with the filter value derived from that
 * same choice.
 */
package com.torlanix.module.coupon.uiv2.main.filter

import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOption
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter

data class CouponFilterSelectionResult(
    val pageFilterOptions: List<FilterOption>,
    val selectedValue: SelectedCouponFilter
)
