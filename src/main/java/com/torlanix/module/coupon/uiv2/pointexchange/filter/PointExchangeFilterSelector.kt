/*
 * Updates the selected point-exchange filter when an option is chosen and reports whether an
 * option matches the current selection. Both methods act only on
 * SelectedPointExchangeCouponFilter; any other selection is returned unchanged or reported as not
 * selected. Each option subtype is tied to specific selection fields, and the two methods read and
 * write the same fields.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.filter

import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSelector
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOption
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterOption
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.SelectedPointExchangeCouponFilter

class PointExchangeFilterSelector : CouponFilterSelector() {

    /**
     * Returns a copy in which only the fields of the chosen option's kind change. For example,
     * picking a ChannelFilterOption replaces channel and keeps couponType, sort and the other
     * fields.
     */
    override fun applyOption(
        originalSelectedFilter: SelectedCouponFilter,
        selectedOption: FilterOption,
    ): SelectedCouponFilter = if (originalSelectedFilter !is SelectedPointExchangeCouponFilter) {
        originalSelectedFilter
    } else when (selectedOption) {
        is PointExchangeFilterOption.CouponTypeFilterOption -> originalSelectedFilter.copy(
            couponType = selectedOption.key,
            customTypeId = selectedOption.customId,
        )
        is PointExchangeFilterOption.ChannelFilterOption -> originalSelectedFilter.copy(
            channel = selectedOption.key,
        )
        is PointExchangeFilterOption.CustomFilterOption -> originalSelectedFilter.copy(
            customCatalogId = selectedOption.catalogId,
        )
        is PointExchangeFilterOption.RedeemableFilterOption -> originalSelectedFilter.copy(
            redeemable = selectedOption.key,
        )
        is PointExchangeFilterOption.SortFilterOption -> originalSelectedFilter.copy(
            sort = selectedOption.sort,
        )
        else -> originalSelectedFilter
    }

    /**
     * Checks the same fields that applyOption writes, so an option's selected state follows the
     * selection that applyOption produced.
     */
    override fun isSelected(option: FilterOption, selectedCouponFilter: SelectedCouponFilter): Boolean {
        if (selectedCouponFilter !is SelectedPointExchangeCouponFilter) {
            return false
        }

        // Coupon type options are checked through matchesKey with both couponType and
        // customTypeId; the other kinds compare a single field directly.
        return when (option) {
            is PointExchangeFilterOption.CouponTypeFilterOption -> option.matchesKey(
                selectedCouponFilter.couponType,
                selectedCouponFilter.customTypeId,
            )
            is PointExchangeFilterOption.ChannelFilterOption -> option.key == selectedCouponFilter.channel
            is PointExchangeFilterOption.CustomFilterOption -> {
                // Custom options match on catalogId alone.
                option.catalogId == selectedCouponFilter.customCatalogId
            }
            is PointExchangeFilterOption.RedeemableFilterOption -> option.key == selectedCouponFilter.redeemable
            is PointExchangeFilterOption.SortFilterOption -> option.sort == selectedCouponFilter.sort
            else -> false
        }
    }
}
