/*
 * Defines four kinds of coupon filter option (channel, custom catalog, sort, coupon type) as a
 * sealed set, so every shared method is an exhaustive when over the subclasses. Toggling selection
 * returns a copy. Identity compares only the field that names the choice. Group membership is
 * judged by subclass. Type options go through matches, so custom types compare by custom id rather
 * than by key.
 */
package com.torlanix.module.coupon.uiv2.main.filter.mainfilter

import com.torlanix.data.model.ecoupon.v2.CouponChannel
import com.torlanix.data.model.ecoupon.v2.CouponSort
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOption
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOptionGroup

sealed interface CouponMainFilterOption : FilterOption {

    /**
     * Membership is decided by the subclass of the group's first option alone; a group with no
     * options holds none.
     */
    override fun isInGroup(group: FilterOptionGroup) = group.options.firstOrNull()?.let(::isSameType) ?: false

    /**
     * Returns a new instance with only isSelected changed; name and the identifying fields carry
     * over.
     */
    override fun withSelected(isSelected: Boolean): FilterOption {
        return when (this) {
            is CouponChannelFilterOption -> copy(isSelected = isSelected)
            is CouponCustomFilterOption -> copy(isSelected = isSelected)
            is CouponSortFilterOption -> copy(isSelected = isSelected)
            is CouponTypeFilterOption -> copy(isSelected = isSelected)
        }
    }

    /**
     * Ignores name and isSelected, so a selected and an unselected copy of the same choice count
     * as the same option.
     */
    override fun isSameAs(option: FilterOption): Boolean {
        if (option === this) return true
        // The subclass check runs first, so none of the casts below can fail.
        if (!isSameType(option)) return false
        return when (this) {
            is CouponChannelFilterOption -> {
                val other = option as CouponChannelFilterOption
                this.key == other.key
            }

            is CouponCustomFilterOption -> {
                val other = option as CouponCustomFilterOption
                this.catalogId == other.catalogId
            }

            is CouponSortFilterOption -> {
                val other = option as CouponSortFilterOption
                this.sort == other.sort
            }

            is CouponTypeFilterOption -> {
                val other = option as CouponTypeFilterOption
                // matches runs on this option, so when this key is ECouponCustom only the custom
                // ids are compared and other.key is not consulted.
                matches(other.key, other.customId)
            }
        }
    }

    /**
     * Looks only at the concrete subclass, never at field values.
     */
    fun isSameType(option: FilterOption): Boolean {
        return when (this) {
            is CouponChannelFilterOption -> option is CouponChannelFilterOption
            is CouponCustomFilterOption -> option is CouponCustomFilterOption
            is CouponSortFilterOption -> option is CouponSortFilterOption
            is CouponTypeFilterOption -> option is CouponTypeFilterOption
        }
    }

    data class CouponChannelFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val key: CouponChannel
    ) : CouponMainFilterOption

    data class CouponCustomFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val catalogId: Long
    ) : CouponMainFilterOption

    data class CouponSortFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val sort: CouponSort
    ) : CouponMainFilterOption

    data class CouponTypeFilterOption(
        override val name: String,
        override val isSelected: Boolean,
        val key: CouponType,
        val customId: Long
    ) : CouponMainFilterOption {

        // Custom coupon types are matched by their custom id instead of the type key.
        fun matches(
            key: CouponType,
            customTypeId: Long
        ): Boolean {
            // Example: an option with key ECouponCustom and customId 7 matches any call passing 7
            // and fails for 8. A non-custom option compares keys and ignores customTypeId.
            return if (this.key == CouponType.ECouponCustom) {
                this.customId == customTypeId
            } else {
                this.key == key
            }
        }
    }
}
