/*
 * Backs a filter bottom sheet. launch stores the default filter and the submit listener, publishes
 * the option groups and raises a Launch event, and dismiss clears that event. Taps go through the
 * selector to re-flag options, refreshOptionGroups rebuilds the flags from the default filter, and
 * submit folds the selected options into one value for the listener. refreshOptionGroups and
 * submit return without effect until launch has run.
 */
package com.torlanix.module.coupon.uiv2.main.filter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.torlanix.module.coupon.uiv2.main.filter.data.CouponFilterSubmitListener
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOption
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOptionGroup
import com.torlanix.module.coupon.uiv2.main.filter.data.LaunchCouponFilterEvent
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter

internal class CouponFilterSheetViewModel(
    private val repo: CouponFilterSheetRepo,
    private val selector: CouponFilterSelector
) : ViewModel() {

    private var defaultFilter: SelectedCouponFilter? = null
    private var submitListener: CouponFilterSubmitListener? = null
    private val optionGroupsState: MutableState<List<FilterOptionGroup>> = mutableStateOf(emptyList())
    val optionGroups: State<List<FilterOptionGroup>> = optionGroupsState
    private val eventState: MutableState<LaunchCouponFilterEvent> = mutableStateOf(LaunchCouponFilterEvent.DoNothing)
    val event: State<LaunchCouponFilterEvent> = eventState

    fun launch(
        defaultValue: SelectedCouponFilter,
        optionGroups: List<FilterOptionGroup>,
        onSubmit: CouponFilterSubmitListener,
    ) {
        repo.prepare()
        submitListener = onSubmit
        defaultFilter = defaultValue
        // Observers of event react to Launch, and it stays set until dismiss is called.
        eventState.value = LaunchCouponFilterEvent.Launch
        optionGroupsState.value = optionGroups
    }

    fun dismiss() {
        eventState.value = LaunchCouponFilterEvent.DoNothing
    }

    fun refreshOptionGroups() {
        // Resets the flags to match the default filter, not the last submitted value, so taps that
        // were never submitted are discarded.
        val dv = defaultFilter ?: return
        val optionGroups = optionGroups.value.map { group ->
            group.copy(options = selector.applyFilter(group.options, dv).pageFilterOptions)
        }
        optionGroupsState.value = optionGroups
    }

    fun selectOption(option: FilterOption) {
        optionGroupsState.value = selector.updateOptionGroups(optionGroups.value, option)
    }

    fun submit() {
        val dv = defaultFilter ?: return
        val submitListener = submitListener ?: return
        // Options from every group are flattened, so choices made in different groups combine into
        // one filter value.
        val optionList = optionGroups.value.flatMap { group -> group.options }
        val value = selector.applySelectedOptions(dv, optionList)
        // The event state is left unchanged here, so closing the sheet needs a separate dismiss
        // call.
        submitListener.onSubmit(value)
    }
}
