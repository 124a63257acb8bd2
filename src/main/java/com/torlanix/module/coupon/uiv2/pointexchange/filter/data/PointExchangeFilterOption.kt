/*
 * Models the point exchange coupon list's filter options as five data classes under one sealed
 * interface, whose shared methods dispatch on the concrete subtype. isSameType compares subtypes
 * only. isInGroup and isSameAs build on it, and isSameAs then compares each subtype's identifying
 * field, ignoring name and isSelected. withSelected returns a copy with only the selection flag
 * changed, so options behave as immutable values.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.filter.data

import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponRedeemable
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOption
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOptionGroup

sealed interface PointExchangeFilterOption : FilterOption {
    /**
     * Group membership is decided by the type of the group's first option only. An empty group
     * holds none.
     */
    override fun isInGroup(group: FilterOptionGroup): Boolean {
        return group.options.firstOrNull()?.let(::isSameType) ?: false
    }

    /**
     * Two options match when they are the same object, or the same subtype with an equal
     * identifying field, so a selected and an unselected copy of one option count as the same.
     */
    override fun isSameAs(option: FilterOption): Boolean {
        return option === this || (
            isSameType(option) && when (this) {
                is CouponTypeFilterOption -> with(option as CouponTypeFilterOption) {
                    this@PointExchangeFilterOption.matchesKey(key, customId)
                }
                is ChannelFilterOption -> key == (option as ChannelFilterOption).key
                is CustomFilterOption -> catalogId == (option as CustomFilterOption).catalogId
                is RedeemableFilterOption -> key == (option as RedeemableFilterOption).key
                is SortFilterOption -> sort == (option as SortFilterOption).sort
            }
            )
    }

    fun isSameType(option: FilterOption): Boolean {
        // The when is an expression over the sealed type, so a new subtype fails to compile until
        // it gets a branch here and in the other two whens.
        return when (this) {
            is CouponTypeFilterOption -> option is CouponTypeFilterOption
            is ChannelFilterOption -> option is ChannelFilterOption
            is CustomFilterOption -> option is CustomFilterOption
            is RedeemableFilterOption -> option is RedeemableFilterOption
            is SortFilterOption -> option is SortFilterOption
        }
    }

    /**
     * Builds a new instance through the data class copy; the receiver keeps its old isSelected.
     */
    override fun withSelected(isSelected: Boolean): FilterOption {
        return when (this) {
            is CouponTypeFilterOption -> this.copy(isSelected = isSelected)
            is ChannelFilterOption -> this.copy(isSelected = isSelected)
            is CustomFilterOption -> this.copy(isSelected = isSelected)
            is RedeemableFilterOption -> this.copy(isSelected = isSelected)
            is SortFilterOption -> this.copy(isSelected = isSelected)
        }
    }

    /**
     * customId takes part in matching only when key is ECouponCustom.
     */
    data class CouponTypeFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val key: CouponType,
        val customId: Long
    ) : PointExchangeFilterOption {
        // Custom coupon types are matched by their custom id, all others by type.
        fun matchesKey(key: CouponType, customTypeId: Long): Boolean {
            return if (this.key == CouponType.ECouponCustom) {
                customId == customTypeId
            } else {
                this.key == key
            }
        }
    }

    data class ChannelFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val key: CouponChannel
    ) : PointExchangeFilterOption

    data class CustomFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val catalogId: Long
    ) : PointExchangeFilterOption

    data class RedeemableFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val key: PointExchangeCouponRedeemable
    ) : PointExchangeFilterOption

    data class SortFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val sort: PointExchangeCouponSort
    ) : PointExchangeFilterOption
}
