/*
 * Turns a point-exchange coupon filter setting and the user's current selection into the list of
 * filter option groups to display. createFilterGroups calls one builder per group in a fixed
 * order: coupon type, channel, redeemable, an optional custom catalog group, then sort. Each
 * builder reads its own section of filterSetting.filter. A missing name becomes an empty string,
 * and missing options become an empty list. An option is marked selected by comparing its raw,
 * nullable key with the non-null selection, so an option with a null key is never selected, even
 * though it stores a fallback key.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.filter.data

import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterSetting
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponRedeemable
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOptionGroup

object PointExchangeFilterSettingParser {
    fun createFilterGroups(
        filterSetting: PointExchangeCouponFilterSetting,
        selectedFilter: SelectedPointExchangeCouponFilter
    ): List<FilterOptionGroup> {
        return mutableListOf<FilterOptionGroup>().apply {
            add(createCouponTypeFilterGroup(filterSetting, selectedFilter.couponType, selectedFilter.customTypeId))
            add(createChannelFilterGroup(filterSetting, selectedFilter.channel))
            add(createRedeemableFilterGroup(filterSetting, selectedFilter.redeemable))
            // customFilterEnabled is a nullable Boolean, so both null and false leave out the
            // custom group. The result therefore holds five groups when the flag is true and four
            // otherwise.
            if (filterSetting.customFilterEnabled == true) {
                add(createCustomFilterGroup(filterSetting, selectedFilter.customCatalogId))
            }
            add(createSortFilterGroup(filterSetting, selectedFilter.sort))
        }
    }

    /**
     * Uses key equality alone for ordinary types. For ECouponCustom it also compares custom ids.
     * For example, with ECouponCustom and id 7 selected, an option (ECouponCustom, 7) is selected,
     * while (ECouponCustom, 8) is not.
     */
    fun createCouponTypeFilterGroup(
        filterSetting: PointExchangeCouponFilterSetting,
        selectedCouponType: CouponType,
        selectedCustomCpuponTypeId: Long?
    ): FilterOptionGroup {
        val optionsData = filterSetting.filter?.coupon
        return FilterOptionGroup(
            name = optionsData?.name ?: "",
            options = optionsData?.options?.map {
                PointExchangeFilterOption.CouponTypeFilterOption(
                    name = it.name ?: "",
                    isSelected = selectedCouponType == it.key &&
                        if (selectedCouponType == CouponType.ECouponCustom) {
                            // A custom type only matches when both ids are present and equal
                            selectedCustomCpuponTypeId != null && it.customId == selectedCustomCpuponTypeId
                        } else {
                            // For types other than ECouponCustom, the custom id plays no part in
                            // selection.
                            true
                        },
                    key = it.key ?: CouponType.All,
                    customId = it.customId ?: 0
                )
            } ?: emptyList()
        )
    }

    fun createRedeemableFilterGroup(
        filterSetting: PointExchangeCouponFilterSetting,
        selectedRedeemable: PointExchangeCouponRedeemable
    ): FilterOptionGroup {
        val optionsData = filterSetting.filter?.redeemable
        return FilterOptionGroup(
            name = optionsData?.name ?: "",
            options = optionsData?.options?.map {
                PointExchangeFilterOption.RedeemableFilterOption(
                    name = it.name ?: "",
                    isSelected = selectedRedeemable == it.key,
                    key = it.key ?: PointExchangeCouponRedeemable.All
                )
            } ?: emptyList()
        )
    }

    fun createCustomFilterGroup(
        filterSetting: PointExchangeCouponFilterSetting,
        selectedCustomCatalogId: Long
    ): FilterOptionGroup {
        val optionsData = filterSetting.filter?.custom
        return FilterOptionGroup(
            name = optionsData?.name ?: "",
            options = optionsData?.options?.map {
                // Compares the nullable catalogId directly. With the default selection's catalog
                // id of 0, an option whose catalogId is null shows catalogId 0 but is not
                // selected, while an option whose catalogId is really 0 is selected.
                PointExchangeFilterOption.CustomFilterOption(
                    name = it.name ?: "",
                    isSelected = it.catalogId == selectedCustomCatalogId,
                    catalogId = it.catalogId ?: 0
                )
            } ?: emptyList()
        )
    }

    fun createSortFilterGroup(
        filterSetting: PointExchangeCouponFilterSetting,
        selectedSort: PointExchangeCouponSort
    ): FilterOptionGroup {
        val optionsData = filterSetting.filter?.sort
        return FilterOptionGroup(
            name = optionsData?.name ?: "",
            options = optionsData?.options?.map {
                // A null sort key is stored as RedeemCloseToFar, but since the comparison uses the
                // raw key, that option is never marked selected.
                PointExchangeFilterOption.SortFilterOption(
                    name = it.name ?: "",
                    isSelected = it.key == selectedSort,
                    sort = it.key ?: PointExchangeCouponSort.RedeemCloseToFar
                )
            } ?: emptyList()
        )
    }

    fun createChannelFilterGroup(
        filterSetting: PointExchangeCouponFilterSetting,
        selectedChannel: CouponChannel
    ): FilterOptionGroup {
        val optionsData = filterSetting.filter?.channel
        return FilterOptionGroup(
            name = optionsData?.name ?: "",
            options = optionsData?.options?.map {
                // A null channel key is stored as CouponChannel.All, yet that option stays
                // unselected even when All is the current channel.
                PointExchangeFilterOption.ChannelFilterOption(
                    name = it.name ?: "",
                    isSelected = selectedChannel == it.key,
                    key = it.key ?: CouponChannel.All
                )
            } ?: emptyList()
        )
    }
}
