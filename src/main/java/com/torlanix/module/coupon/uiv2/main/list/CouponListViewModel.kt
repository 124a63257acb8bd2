/*
 * Holds the Compose state of a coupon list screen: a loading flag, the mapped coupon tickets, the
 * main filter options, whether filtering is enabled or applied, a single pending event and a
 * next-page flag. initialFetch is meant to run first: it loads filter settings, then the list, and
 * may collect a member coupon before telling the repository the initial fetch is done. Filter
 * changes and coupon collects all end in fetchCouponList, which cancels any running fetch so only
 * the newest one writes coupons. An event stays in place until clearEvent resets it to Nothing.
 */
package com.torlanix.module.coupon.uiv2.main.list

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.data.model.ecoupon.v2.CouponActType
import com.torlanix.data.model.ecoupon.v2.CouponFilterSetting
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicket
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSelectionResult
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterFetcherResult
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterSelector
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.SelectedCouponMainFilter
import com.torlanix.module.coupon.uiv2.main.list.compose.CouponListEvent
import com.torlanix.module.coupon.uiv2.main.list.data.CollectingStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CouponListViewModel(val repository: CouponListRepo) : ViewModel() {

    /**
     * initialFetch sets this to true as soon as its coroutine starts, before any request has
     * finished.
     */
    var isInitialized = false

    /**
     * Starts as true so the screen shows loading before initialFetch has run.
     */
    private val _loading: MutableState<Boolean> = mutableStateOf(true)
    val loading: State<Boolean> = _loading

    private val _coupons: MutableState<List<CouponComposeTicket>> = mutableStateOf(emptyList())
    val coupons: State<List<CouponComposeTicket>> = _coupons

    private val _filterOptions: MutableState<List<CouponMainFilterOption>> = mutableStateOf(emptyList())
    val filterOptions: State<List<CouponMainFilterOption>> = _filterOptions

    private val _filterEnabled: MutableState<Boolean> = mutableStateOf(false)
    val filterEnabled: State<Boolean> = _filterEnabled

    private val _isFilterApplied: MutableState<Boolean> = mutableStateOf(false)
    val isFilterApplied: State<Boolean> = _isFilterApplied

    /**
     * A single slot: a newer event overwrites one the screen has not yet consumed.
     */
    private val _event: MutableState<CouponListEvent> = mutableStateOf(CouponListEvent.Nothing)
    val event: State<CouponListEvent> = _event

    private val _hasNextPage: MutableState<Boolean> = mutableStateOf(false)
    val hasNextPage: State<Boolean> = _hasNextPage

    /**
     * Kept even while filtering is disabled; fetchCouponList then sends nonCollectDefault instead
     * of this value.
     */
    var selectedFilterOption: SelectedCouponMainFilter = SelectedCouponMainFilter.nonCollectDefault
    var filterSetting: CouponFilterSetting = CouponFilterSetting.empty
        private set

    /**
     * Holds the most recent fetch so the next call to fetchCouponList can cancel it.
     */
    private var fetchCouponListJob: Job? = null

    fun dismissCoupon(couponId: Long) {
        repository.dismissCoupon(couponId)
    }

    fun clearEvent() {
        // Writes only when the event differs from Nothing, so clearing an empty slot changes no
        // state.
        if (event.value != CouponListEvent.Nothing) {
            _event.value = CouponListEvent.Nothing
        }
    }

    /** A take that failed ends with a message asking to refresh: confirming it reloads the list. */
    fun onMessageDialogConfirmed() {
        fetchCouponList()
    }

    fun navigateToDetail(couponViewCode: Long, couponSlaveViewCode: Long) {
        // If the repository has no entity for this code, no event is set; a null coupon type falls
        // back to CouponType.All.
        repository.getCouponListApiEntity(couponViewCode)?.let {
            _event.value =
                CouponListEvent.NavigateToDetail(
                    couponViewCode = couponViewCode,
                    couponSlaveViewCode = couponSlaveViewCode,
                    couponType = it.ticket.couponType ?: CouponType.All,
                    couponStatus = it.status
                )
        }
    }

    /**
     * Check status of coupon, collect or navigate to choose custom store.
     */
    fun handleButtonAction(couponViewCode: Long, action: ButtonAction) {
        // Only Take is handled; every other action does nothing here.
        when (action) {
            ButtonAction.Take -> {
                val coupon = repository.getCouponListApiEntity(couponViewCode)?.ticket
                when {
                    // A null coupon fails both comparisons and falls to the else branch, so it is
                    // still collected or asks for login.
                    coupon?.couponType == CouponType.ECouponCustom ||
                        coupon?.couponType == CouponType.Gift -> {
                        // A null isAssignLocationDispatched counts as not dispatched, so the
                        // coupon is collected directly.
                        if (coupon.isAssignLocationDispatched == true) {
                            if (repository.isLoggedIn()) {
                                // The !! cannot throw here, because this branch only matches when
                                // couponType is ECouponCustom or Gift.
                                _event.value = CouponListEvent.GoToCustomCouponStoreChoosePage(
                                    couponViewCode,
                                    coupon.couponType!!
                                )
                            } else {
                                _event.value =
                                    CouponListEvent.RequestLoginToCollectAssignLocationCoupon
                            }
                        } else {
                            if (repository.isLoggedIn()) {
                                collectCoupon(couponViewCode)
                            } else {
                                _event.value = CouponListEvent.RequestLoginToCollectCoupon(couponViewCode)
                            }
                        }
                    }
                    else -> {
                        if (repository.isLoggedIn()) {
                            collectCoupon(couponViewCode)
                        } else {
                            _event.value = CouponListEvent.RequestLoginToCollectCoupon(couponViewCode)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    fun applyMainFilter(filter: SelectedCouponMainFilter) {
        applyFilterOption(filter)
        fetchCouponList()
    }

    fun toggleFilterOption(option: CouponMainFilterOption) {
        repository.selectFilterOption(option)
        // toggle selected option
        CouponMainFilterSelector().selectOption(_filterOptions.value, selectedFilterOption, option).let {
            setFilterOptions(it)
        }
        fetchCouponList()
    }

    private fun applyFilterOption(filter: SelectedCouponMainFilter) {
        val result =
            CouponMainFilterSelector().applyFilter(_filterOptions.value, filter)
        setFilterOptions(result)
    }

    private fun setFilterOptions(result: CouponFilterSelectionResult) {
        // Options of any other type in the result are dropped.
        val options = result.pageFilterOptions.filterIsInstance<CouponMainFilterOption>()
        _filterOptions.value = options
        val selected = result.selectedValue
        // If the result carries no SelectedCouponMainFilter, the previous selection is kept.
        if (selected is SelectedCouponMainFilter) {
            selectedFilterOption = selected
        }
        // True whenever the selection differs from nonCollectDefault, for example after
        // applyMainFilter picks any other filter.
        _isFilterApplied.value = selectedFilterOption != SelectedCouponMainFilter.nonCollectDefault
    }

    /**
     * Returns the job so initialFetch can wait for the collect to finish.
     */
    fun collectCoupon(couponViewCode: Long): Job {
        _loading.value = true
        return viewModelScope.launch {
            try {
                repository.collectCoupon(couponViewCode)
                    .let {
                        _event.value = CouponListEvent.CollectCoupon(it)
                    }
            } catch (throwable: Throwable) {
                ApiErrorHandler.handle(throwable)
                // Any exception from the collect call is reported to the screen as a failed
                // collect.
                _event.value = CouponListEvent.CollectCoupon(CollectingStatus.Fail())
            } finally {
                _loading.value = false
                // Reloads the list whether the collect succeeded or failed; that fetch sets
                // loading back to true right after the line above cleared it.
                fetchCouponList()
            }
        }
    }

    fun fetchCouponList(): Job {
        _loading.value = true
        // A newer fetch cancels this one, so a cancelled fetch does not end the loading state.
        fetchCouponListJob?.cancel()
        val job = viewModelScope.launch {
            try {
                // When the server setting disables filtering, the default filter is sent no matter
                // what the user selected.
                val filter = if (filterEnabled.value) {
                    selectedFilterOption
                } else {
                    SelectedCouponMainFilter.nonCollectDefault
                }
                repository.fetchCouponList(filter)
                    .let { response ->
                        _coupons.value = response.data
                            .map {
                                // Status and ticket are both mapped from the same ticket; the
                                // ticket mapping also uses the entity's status, setting and extra
                                // data.
                                CouponComposeTicket(
                                    status = repository.getTicketMapper().toStatus(it.ticket),
                                    ticket = repository.getTicketMapper()
                                        .toTicket(it.ticket, it.status, it.ticketSetting, it.ticketExtra)
                                )
                            }
                        // Coupons are still shown when the response carries errors; the errors are
                        // passed to the screen as an event.
                        if (response.errors.isNotEmpty()) {
                            _event.value = CouponListEvent.OnError(response.errors)
                        }
                    }
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so a fetch replaced by a newer one ends as cancelled
                // and is not handled as an API error.
                if (throwable is CancellationException) throw throwable
                ApiErrorHandler.handle(throwable)
            } finally {
                // After a cancel isActive is false, so loading stays true for the newer fetch to
                // clear.
                if (isActive) {
                    _loading.value = false
                }
            }
        }
        // Stored after launching so the next call cancels this job.
        fetchCouponListJob = job
        return job
    }

    /**
     * Applies the enabled flag, the setting and the raw page options, then reapplies the current
     * selection to the new options; failures are reported only after the results are stored.
     */
    private suspend fun fetchFilterSetting() {
        val response = repository.fetchFilterSetting(selectedFilterOption)
        response.result.let {
            _filterEnabled.value = it.isFilterEnable
            filterSetting = it.setting
            _filterOptions.value = it.pageOptions
        }
        applyFilterOption(selectedFilterOption)
        if (response.failures.isNotEmpty()) {
            _event.value = CouponListEvent.OnError(response.failures)
        }
    }

    fun initialFetch() {
        _loading.value = true
        viewModelScope.launch {
            try {
                isInitialized = true
                fetchFilterSetting()
                // Filter settings are loaded first so filterEnabled is known, and join waits until
                // the list is loaded before any member coupon is collected.
                fetchCouponList().join()
                val memberCouponId = repository.fetchMemberCouponId()
                // A member coupon id of 0 is treated as no coupon, and collecting also requires a
                // logged-in user.
                if (memberCouponId != 0L &&
                    repository.isLoggedIn()
                ) {
                    val coupon =
                        repository.getCoupon(memberCouponId)
                    if (coupon != null) {
                        // A first-download coupon is skipped when the repository reports one
                        // already collected, instead of collecting it again.
                        if (coupon.actType == CouponActType.FirstDownload && repository.isFirstDownloadCollected()) {
                            repository.skipFirstDownloadCoupon()
                        } else {
                            // join lets finishInitialFetch run only after the collect, though the
                            // list reload that collectCoupon starts is not awaited.
                            collectCoupon(memberCouponId).join()
                        }
                    }
                }
                repository.finishInitialFetch()
                // The next-page flag is read only here, after the repository has been told the
                // initial fetch finished.
                _hasNextPage.value = repository.hasNextPage()
            } catch (throwable: Throwable) {
                ApiErrorHandler.handle(throwable)
            } finally {
                _loading.value = false
            }
        }
    }
}
