/*
 * Builds the ordered option groups for the main filter from a CouponFilterSetting and the current
 * SelectedCouponMainFilter: coupon type, then channel, then an optional custom-catalog group, then
 * sort. Each builder reads one section of setting.filter. It replaces missing names with empty
 * strings and missing keys with fallback values. It marks an option selected by comparing it with
 * the matching field of the selection. A missing section still yields a group, with an empty name
 * and no options.
 */
package com.torlanix.module.coupon.uiv2.main.filter.mainfilter

import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponFilterSetting
import com.torlanix.data.model.ecoupon.v2.CouponSort
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOptionGroup

internal object CouponMainSettingParser {
    fun parse(setting: CouponFilterSetting, selectedValue: SelectedCouponMainFilter): List<FilterOptionGroup> {
        return mutableListOf(
            typeGroup(setting, selectedValue.couponType, selectedValue.customTypeId),
            channelGroup(setting, selectedValue.channel),
        ).apply {
            // customFilterEnabled is nullable; null counts as disabled, which leaves the custom
            // group out so sort follows channel directly.
            if (setting.customFilterEnabled == true) {
                add(customGroup(setting, selectedValue.customCatalogId))
            }
            // Added after the optional custom group so sort always comes last.
            add(sortGroup(setting, selectedValue.sort))
        }
    }

    fun channelGroup(setting: CouponFilterSetting, selectedChannel: CouponChannel) : FilterOptionGroup {
        val group = setting.filter?.channel?.name ?: ""
        // isSelected uses the raw key before the All fallback is applied, so an option with no key
        // is never marked selected, even when the selection is All.
        val options = setting.filter?.channel?.options?.map { option ->
            CouponMainFilterOption.CouponChannelFilterOption(
                name = option.name ?: "",
                isSelected = selectedChannel == option.key,
                key = option.key ?: CouponChannel.All,
            )
        } ?: emptyList()
        return FilterOptionGroup(
            name = group,
            options = options
        )
    }

    fun customGroup(setting: CouponFilterSetting, selectedCatalogId: Long): FilterOptionGroup {
        val group = setting.filter?.custom?.name ?: ""
        // A null catalogId is never equal to selectedCatalogId, so that option stays unselected
        // while still carrying 0 as its catalogId.
        val options = setting.filter?.custom?.options?.map { option ->
            CouponMainFilterOption.CouponCustomFilterOption(
                name = option.name ?: "",
                isSelected = option.catalogId == selectedCatalogId,
                catalogId = option.catalogId ?: 0L,

            )
        } ?: emptyList()
        return FilterOptionGroup(
            name = group,
            options = options
        )
    }

    fun sortGroup(setting: CouponFilterSetting, selectedSort: CouponSort): FilterOptionGroup {
        val group = setting.filter?.sort?.name ?: ""
        // As with channel, selection is judged on the raw key, before the UsingCloseToFar
        // fallback.
        val options = setting.filter?.sort?.options?.map { option ->
            CouponMainFilterOption.CouponSortFilterOption(
                name = option.name?:"",
                isSelected = option.key == selectedSort,
                sort = option.key ?: CouponSort.UsingCloseToFar
            )
        } ?: emptyList()
        return FilterOptionGroup(
            name = group,
            options = options
        )
    }

    fun typeGroup(
        setting: CouponFilterSetting,
        selectedType: CouponType,
        selectedId: Long?
    ): FilterOptionGroup {
        val group = setting.filter?.coupon?.name ?: ""
        // Example: selection (ECouponCustom, 12) marks only the custom option whose customId is
        // 12, and a null selectedId marks no custom option. A non-custom selection marks every
        // option with that key, whatever its customId.
        val options = setting.filter?.coupon?.options?.map { option ->
            val isSelected = if (selectedType == option.key) {
                if (selectedType == CouponType.ECouponCustom) {
                    selectedId != null && selectedId == option.customId
                } else {
                    true
                }
            } else {
                false
            }
            // The All and 0 fallbacks are applied after isSelected is decided, so they never
            // affect which option is shown as selected.
            CouponMainFilterOption.CouponTypeFilterOption(
                name = option.name ?: "",
                isSelected = isSelected,
                key = option.key ?: CouponType.All,
                customId = option.customId ?: 0L
            )
        } ?: emptyList()
        return FilterOptionGroup(
            name = group,
            options = options
        )
    }
}
