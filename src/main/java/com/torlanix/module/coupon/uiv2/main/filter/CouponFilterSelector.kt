/*
 * Turns filter-option taps into selected flags and into a SelectedCouponFilter value. The shared
 * methods do the list bookkeeping, and subclasses decide through applyOption how one option
 * changes a filter, and through isSelected whether an option matches a filter. The sheet view
 * model calls updateOptionGroups on each tap and applySelectedOptions on submit.
 */
package com.torlanix.module.coupon.uiv2.main.filter

import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOption
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOptionGroup
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter

abstract class CouponFilterSelector {

    fun applySelectedOptions(
        defaultValue: SelectedCouponFilter,
        optionList: List<FilterOption>
    ): SelectedCouponFilter {
        // Folds the selected options over defaultValue in list order, so each applyOption call
        // sees the previous result; if no option is selected, defaultValue comes back unchanged.
        return optionList.fold(defaultValue) { selectedValue, option ->
            if (option.isSelected) applyOption(selectedValue, option) else selectedValue
        }
    }

    fun selectOption(
        originalState: List<FilterOption>,
        originalFilter: SelectedCouponFilter,
        selectedOption: FilterOption,
    ): CouponFilterSelectionResult {
        return CouponFilterSelectionResult(
            originalState.map { option -> option.withSelected(option.isSameAs(selectedOption)) },
            applyOption(originalFilter, selectedOption)
        )
    }

    fun applyFilter(
        originalState: List<FilterOption>,
        newValue: SelectedCouponFilter
    ): CouponFilterSelectionResult {
        return CouponFilterSelectionResult(
            originalState.map { option -> option.withSelected(isSelected(option, newValue)) },
            newValue
        )
    }

    fun updateOptionGroups(
        originalState: List<FilterOptionGroup>,
        selectedOption: FilterOption,
    ): List<FilterOptionGroup> {
        return originalState.map { group ->
            if (selectedOption.isInGroup(group)) {
                group.copy(options = group.options.map { option ->
                    option.withSelected(selectedOption.isSameAs(option))
                })
            } else {
                group
            }
        }
    }

    abstract fun applyOption(
        originalSelectedFilter: SelectedCouponFilter,
        selectedOption: FilterOption,
    ): SelectedCouponFilter

    abstract fun isSelected(option: FilterOption, value: SelectedCouponFilter): Boolean
}
