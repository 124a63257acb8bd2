/*
 * Connects filter options to a SelectedCouponMainFilter in both directions. applyOption writes an
 * option's identifying value into the matching field of the selection, and isSelected reads that
 * same field back and compares. Both act only when the selection is a SelectedCouponMainFilter and
 * the option is one of the four main kinds; otherwise the selection is returned unchanged or the
 * option reports false. Each kind writes its own fields, so applying one option keeps the choices
 * already made in the other groups.
 */
package com.torlanix.module.coupon.uiv2.main.filter.mainfilter

import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSelector
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOption
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter

internal class CouponMainFilterSelector: CouponFilterSelector(){
    override fun applyOption(
        originalSelectedFilter: SelectedCouponFilter,
        selectedOption: FilterOption
    ): SelectedCouponFilter {
        return when (originalSelectedFilter) {
            is SelectedCouponMainFilter -> {
                when (selectedOption) {
                    is CouponMainFilterOption.CouponTypeFilterOption -> {
                        // Sets couponType and customTypeId together, so matches in isSelected
                        // later sees the same pair. A non-custom type also writes its customId,
                        // which the parser defaults to 0.
                        originalSelectedFilter.copy(
                            couponType = selectedOption.key,
                            customTypeId = selectedOption.customId
                        )
                    }

                    is CouponMainFilterOption.CouponChannelFilterOption -> {
                        originalSelectedFilter.copy(
                            channel = selectedOption.key
                        )
                    }

                    is CouponMainFilterOption.CouponCustomFilterOption -> {
                        originalSelectedFilter.copy(
                            customCatalogId = selectedOption.catalogId
                        )
                    }

                    is CouponMainFilterOption.CouponSortFilterOption -> {
                        originalSelectedFilter.copy(
                            sort = selectedOption.sort
                        )
                    }

                    else -> {
                        // An option of any other kind leaves the original instance untouched.
                        originalSelectedFilter
                    }
                }
            }

            else -> {
                originalSelectedFilter
            }
        }
    }

    /**
     * Compares against exactly the fields applyOption writes, so an option checked against the
     * result of applying it reports true.
     */
    override fun isSelected(
        option: FilterOption,
        selectedCouponFilter: SelectedCouponFilter
    ): Boolean {
        return when (selectedCouponFilter) {
            is SelectedCouponMainFilter -> {
                when (option) {
                    is CouponMainFilterOption.CouponTypeFilterOption -> {
                        // Example: a custom option with customId 3 is selected when customTypeId
                        // is 3 and not when it is 4, whatever couponType holds.
                        option.matches(selectedCouponFilter.couponType, selectedCouponFilter.customTypeId)
                    }
                    is CouponMainFilterOption.CouponChannelFilterOption -> {
                        option.key == selectedCouponFilter.channel
                    }
                    is CouponMainFilterOption.CouponCustomFilterOption -> {
                        option.catalogId == selectedCouponFilter.customCatalogId
                    }
                    is CouponMainFilterOption.CouponSortFilterOption -> {
                        option.sort == selectedCouponFilter.sort
                    }
                    else -> {
                        false
                    }
                }
            }
            else -> {
                // A selection of any other filter class marks nothing as selected.
                false
            }
        }
    }
}
