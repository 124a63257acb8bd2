/*
 * A selectable filter option that checks group membership and sameness, and yields a copy with
 * another selection.
 */
package com.torlanix.module.coupon.uiv2.main.filter.data

interface FilterOption {
    val name: String

    fun isInGroup(group: FilterOptionGroup): Boolean

    val isSelected: Boolean

    fun isSameAs(option: FilterOption): Boolean

    fun withSelected(isSelected: Boolean): FilterOption
}
