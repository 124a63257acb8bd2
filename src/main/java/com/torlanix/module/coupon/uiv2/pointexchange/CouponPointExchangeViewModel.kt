/*
 * Holds the Compose state for a screen that lists coupons which can be bought with loyalty points,
 * and turns user actions into fetches and one-shot navigation events. Each mutable state has a
 * matching read-only State alias for the UI. Calls that change the filter or sort first rewrite
 * the filter state, then reload coupons through launchWithLoading. The filter setting is fetched
 * only on the first point update, and every later reload reuses the current selection. The raw
 * coupon items from the last fetch stay in memory so that button presses can be matched back to a
 * coupon by its Id.
 */
package com.torlanix.module.coupon.uiv2.pointexchange

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.base.modulecontract.coupon.PointExchangeViewModel
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.data.model.ecoupon.v2.CouponDiscountType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterSetting
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.coupon.service.GetCouponPointListException
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSelectionResult
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponPointExchangeEvent
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponTicketMode
import com.torlanix.module.coupon.uiv2.pointexchange.data.ExchangeChannel
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicket
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketStubInfo
import com.torlanix.module.coupon.uiv2.pointexchange.filter.PointExchangeFilterSelector
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterOption
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.SelectedPointExchangeCouponFilter
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CouponPointExchangeViewModel(
    val repository: CouponPointExchangeRepo,
) : ViewModel(), PointExchangeViewModel {
    /**
     * Set to true on every launchWithLoading call, and set back to false only by the job that is
     * still the newest.
     */
    val loading = mutableStateOf(false)
    val loadingState: State<Boolean> = loading

    val tickets = mutableStateOf<List<PointExchangeCouponTicket>>(emptyList())
    val ticketsState: State<List<PointExchangeCouponTicket>> = tickets

    val initialized = mutableStateOf(false)
    val initializedState: State<Boolean> = initialized

    val event = mutableStateOf<CouponPointExchangeEvent>(CouponPointExchangeEvent.Nothing)
    val eventState: State<CouponPointExchangeEvent> = event

    /**
     * Null means the filter setting has not been loaded yet. If the fetch reports failures the
     * value stays null, so the next point update tries the fetch again.
     */
    val filterEnabled = mutableStateOf<Boolean?>(null)
    val filterEnabledState: State<Boolean?> = filterEnabled

    val filterOptions = mutableStateOf<List<PointExchangeFilterOption>>(emptyList())
    val filterOptionsState: State<List<PointExchangeFilterOption>> = filterOptions

    val hasActiveFilter = mutableStateOf(false)
    val hasActiveFilterState: State<Boolean> = hasActiveFilter

    /**
     * Starts at the default filter, and hasActiveFilter is measured against that same default.
     */
    val selectedFilter = mutableStateOf(defaultFilterValue)
    val currentFilter: SelectedPointExchangeCouponFilter
        get() = selectedFilter.value
    /**
     * Recomputed only when selectedFilter changes, so the UI can watch the sort alone.
     */
    val sortState = derivedStateOf { selectedFilter.value.sort }

    val displayMode = mutableStateOf<CouponTicketMode>(CouponTicketMode.List)
    val displayModeState: State<CouponTicketMode> = displayMode

    val updating = mutableStateOf(false)
    val updatingState: State<Boolean> = updating

    var filterSetting: PointExchangeCouponFilterSetting = PointExchangeCouponFilterSetting.empty
        private set

    /**
     * Set only by updateTotalLoyaltyPoint. It is used to build tickets and is passed into exchange
     * dialogs.
     */
    private var totalPoint = BigDecimal.ZERO

    /**
     * The newest loading job. The finally block compares each job against it before it clears
     * loading.
     */
    private var loadingJob: Job? = null

    /**
     * Raw items from the last successful fetch. handleButtonAction, chooseExchangeChannel and
     * navigateToDetail look up coupons here by Id, so the lookups find nothing before the first
     * load.
     */
    private val couponList: MutableList<ECouponPointListItem> = mutableListOf()
    override var updateCallback: (suspend () -> Unit)? = null

    override fun updateTotalLoyaltyPoint(point: BigDecimal) {
        // Stored before the launch so that buildPointExchangeTickets sees the new balance.
        totalPoint = point
        launchWithLoading {
            if (filterEnabledState.value == null) {
                fetchFilterSetting()
            }
            fetchCouponList()
        }
    }

    /**
     * Shows the loading state while [block] runs; failures are passed to [ApiErrorHandler].
     * A new call cancels the previous one, so only the latest request updates the state.
     */
    private fun launchWithLoading(block: suspend () -> Unit) {
        loading.value = true
        loadingJob?.cancel()
        // Started lazily so that loadingJob is assigned before the body runs. With an immediate
        // dispatcher an eager start could finish first, and the identity check would then fail and
        // leave loading stuck at true.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled job ends as cancelled and is not reported to
                // ApiErrorHandler as an API failure.
                throw e
            } catch (e: Throwable) {
                ApiErrorHandler.handle(e)
            } finally {
                if (loadingJob === coroutineContext[Job]) {
                    loading.value = false
                }
            }
        }
        loadingJob = job
        job.start()
    }

    private suspend fun fetchFilterSetting() {
        val fetched = repository.fetchFilterResult(selectedFilter.value)
        // If there are failures, the setting, display mode and options are all left untouched.
        if (fetched.failures.isNotEmpty()) return
        val result = fetched.result
        filterEnabled.value = result.isFilterEnable
        filterSetting = result.setting
        displayMode.value = CouponTicketMode.from(result.setting.displayStyle)
        filterOptions.value = result.pageOptions

        // Re-applies the current selection to the newly fetched options so that their selected
        // flags and hasActiveFilter match it.
        applyFilterSelection(selectedFilter.value)
    }

    @Throws(GetCouponPointListException::class)
    suspend fun fetchCouponList() {
        // Exceptions propagate to launchWithLoading. The list is cleared only after the fetch
        // returns, so a failed fetch keeps the old coupons and tickets.
        val result = repository.fetchCouponPointList(selectedFilter.value)
        couponList.clear()
        couponList.addAll(result)

        val couponTickets = repository.buildPointExchangeTickets(totalPoint, result)
        tickets.value = couponTickets
    }

    fun handleButtonAction(
        couponId: Long,
        action: PointExchangeCouponTicketStubInfo.ButtonAction,
    ) {
        val coupon = couponList.find { it.Id == couponId }

        if (coupon != null) {
            when (action) {
                PointExchangeCouponTicketStubInfo.ButtonAction.Exchange -> {
                    event.value = when {
                        // Offline-only with an exchange location goes to store selection. Online
                        // plus offline with a location asks for the channel. Anything else, such
                        // as online-only, opens the batch dialog with ExchangeChannel.All.
                        !coupon.IsOnline && coupon.IsOffline && coupon.IsExchangeLocation -> {
                            CouponPointExchangeEvent.NavigateToSelectStore(coupon)
                        }

                        coupon.IsOnline && coupon.IsOffline && coupon.IsExchangeLocation -> {
                            CouponPointExchangeEvent.ShowChooseExchangeWayDialog(coupon)
                        }

                        else -> {
                            CouponPointExchangeEvent.ShowExchangeBatchDialog(
                                coupon = coupon,
                                totalPoint = totalPoint,
                                exchangeChannel = ExchangeChannel.All,
                            )
                        }
                    }
                }

                PointExchangeCouponTicketStubInfo.ButtonAction.NavigateToDetail -> {
                    navigateToDetail(couponId)
                }

                else -> {}
            }
        }
    }

    fun selectSingleFilterOption(option: PointExchangeFilterOption) {
        // A new selector is created for each call. selectOption merges this single option into the
        // current filter, and only then does the reload use the result.
        val selectionResult = PointExchangeFilterSelector().selectOption(
            originalState = filterOptionsState.value,
            originalFilter = selectedFilter.value,
            selectedOption = option,
        )
        applyFilterResult(selectionResult)

        launchWithLoading {
            fetchCouponList()
        }
    }

    fun applyFullFilterOption(option: SelectedPointExchangeCouponFilter) {
        applyFilterSelection(option)

        launchWithLoading {
            fetchCouponList()
        }
    }

    fun chooseExchangeChannel(couponId: Long, isUseOnline: Boolean) {
        val coupon = couponList.find { it.Id == couponId }

        if (coupon != null) {
            // Continues after the channel dialog: online opens the batch dialog restricted to
            // Online, and offline goes to store selection.
            event.value = if (isUseOnline) {
                CouponPointExchangeEvent.ShowExchangeBatchDialog(
                    coupon = coupon,
                    totalPoint = totalPoint,
                    exchangeChannel = ExchangeChannel.Online,
                )
            } else {
                CouponPointExchangeEvent.NavigateToSelectStore(coupon)
            }
        }
    }

    fun requestUpdatePointAndFetchCouponList() {
        // If updateCallback is null, this only switches loading on and off.
        launchWithLoading {
            updateCallback?.invoke()
        }
    }

    fun clearEvent() {
        // The check skips a state write, and so a recomposition, when no event is pending.
        if (eventState.value != CouponPointExchangeEvent.Nothing) {
            event.value = CouponPointExchangeEvent.Nothing
        }
    }

    fun setDisplayMode(mode: CouponTicketMode) {
        displayMode.value = mode
    }

    fun selectSort(sort: PointExchangeCouponSort) {
        val currentSelect = selectedFilter.value

        // If the sort is unchanged, nothing is refetched.
        if (currentSelect.sort == sort) return

        applyFilterSelection(currentSelect.copy(sort = sort))

        launchWithLoading {
            fetchCouponList()
        }
    }

    fun toggleDisplayMode() {
        // The when expression covers both modes, so each call swaps List and Grid.
        when (displayMode.value) {
            CouponTicketMode.List -> CouponTicketMode.Grid
            CouponTicketMode.Grid -> CouponTicketMode.List
        }.let {
            setDisplayMode(it)
        }
    }

    fun navigateToDetail(couponId: Long) {
        // Returns silently if the coupon is unknown or if its discount type does not map to a
        // CouponType. A null DiscountTypeDef is passed on as an empty string.
        val coupon = couponList.find { it.Id == couponId } ?: return

        val couponType = CouponDiscountType
            .from(coupon.DiscountTypeDef ?: "")
            ?.let { CouponType.from(it) }
            ?: return

        event.value = CouponPointExchangeEvent.NavigateToDetail(
            couponId = couponId,
            couponType = couponType,
        )
    }

    fun applyFilterSelection(option: SelectedPointExchangeCouponFilter) {
        // Unlike selectOption, this replaces the whole selection with option rather than merging
        // one choice into it.
        val selectionResult = PointExchangeFilterSelector().applyFilter(
            originalState = filterOptionsState.value,
            newValue = option,
        )
        applyFilterResult(selectionResult)
    }

    private fun applyFilterResult(result: CouponFilterSelectionResult) {
        // Only PointExchangeFilterOption items are kept. selectedFilter changes only when the cast
        // succeeds, but hasActiveFilter is always computed from the raw selectedValue.
        filterOptions.value = result.pageFilterOptions.filterIsInstance<PointExchangeFilterOption>()
        (result.selectedValue as? SelectedPointExchangeCouponFilter)?.let {
            selectedFilter.value = it
        }
        hasActiveFilter.value = result.selectedValue != defaultFilterValue
    }

    companion object {
        /**
         * Built once and shared by every instance as the starting filter and as the baseline for
         * "no active filter".
         */
        val defaultFilterValue = SelectedPointExchangeCouponFilter.getDefault()
    }
}
