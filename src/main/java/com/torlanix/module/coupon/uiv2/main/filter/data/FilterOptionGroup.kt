package com.torlanix.module.coupon.uiv2.main.filter.data

/**
 * A filter group contains a name and its options
 */
data class FilterOptionGroup(
    val name: String,
    val options: List<FilterOption>
)
