/*
 * Holds the Compose state for a screen listing coupons: loading flag, ticket list, filter options,
 * filter flags, an empty-list hint and a one-shot navigation or error event. initialFetch loads
 * the filter setup from the repo, then the coupons, then the empty-hint flag. Filter changes go
 * through CouponMainFilterSelector, which rewrites selectedFilter and the option list before a new
 * coupon fetch runs. Each fetch cancels the one before it. Button clicks look the coupon up with
 * repo.findCoupon and publish an event that stays set until clearEvent is called.
 */
package com.torlanix.module.coupon.uiv2.main.my

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.annotation.VisibleForTesting
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.data.model.ecoupon.v2.CouponActType
import com.torlanix.data.model.ecoupon.v2.CouponFilterSetting
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.CouponVerificationType
import com.torlanix.data.model.ecoupon.v2.MyCouponStatus
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicket
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSelectionResult
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterSelector
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.SelectedCouponMainFilter
import com.torlanix.module.coupon.uiv2.main.my.compose.MyCouponEvent
import com.torlanix.module.coupon.uiv2.main.my.data.OfflineCouponStoreInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MyCouponViewModel(
    private val repo: MyCouponRepo,
) : ViewModel() {

    /**
     * Set to true by initialFetch and by callers through setInitialized; inside this class only
     * isInitialized reads it.
     */
    private var initialized = false

    fun isInitialized() = initialized
    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /**
     * Sent to the API only while useSelectedFilter is true. applyFilterResult replaces it only
     * when the selector returns a SelectedCouponMainFilter.
     */
    var selectedFilter: SelectedCouponMainFilter = SelectedCouponMainFilter.collectedDefault

    /**
     * Stays empty until fetchFilterSetting stores the fetched setting.
     */
    private var filterSetting: CouponFilterSetting = CouponFilterSetting.empty

    fun getFilterSetting(): CouponFilterSetting = filterSetting

    /**
     * The latest coupon fetch, kept so the next fetchMyCoupon can cancel it.
     */
    private var fetchMyCouponJob: Job? = null

    /**
     * Starts as true, so the screen shows loading before initialFetch has run.
     */
    private val _loading = mutableStateOf(true)
    val loading: State<Boolean> = _loading

    private val _tickets = mutableStateOf<List<CouponComposeTicket>>(emptyList())
    val tickets: State<List<CouponComposeTicket>> = _tickets

    private val _filterOptions = mutableStateOf<List<CouponMainFilterOption>>(emptyList())
    val filterOptions: State<List<CouponMainFilterOption>> = _filterOptions

    private val _useSelectedFilter = mutableStateOf(false)
    val useSelectedFilter: State<Boolean> = _useSelectedFilter

    private val _filterActive = mutableStateOf(false)
    val filterActive: State<Boolean> = _filterActive

    /**
     * mutableStateOf does not notify readers when an equal value is written, so a repeated event
     * is only seen again after clearEvent resets this to Nothing.
     */
    private val _event = mutableStateOf<MyCouponEvent>(MyCouponEvent.Nothing)
    val event: State<MyCouponEvent> = _event

    private val _showEmptyHint = mutableStateOf(false)
    val showEmptyHint: State<Boolean> = _showEmptyHint

    fun clearEvent() {
        if (_event.value != MyCouponEvent.Nothing) {
            _event.value = MyCouponEvent.Nothing
        }
    }

    /**
     * Filters load first because fetchMyCoupon reads useSelectedFilter and selectedFilter. If
     * fetchFilterSetting throws, the coupon fetch is skipped and the error goes to
     * ApiErrorHandler.
     */
    fun initialFetch() {
        _loading.value = true
        viewModelScope.launch {
            try {
                initialized = true
                fetchFilterSetting()
                // join keeps loading true until the tickets are set, and the empty-hint flag is
                // read only after the list is known.
                fetchMyCoupon().join()
                _showEmptyHint.value = repo.shouldShowEmptyHint()
            } catch (e: Throwable) {
                ApiErrorHandler.handle(e)
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * A result that has failures still applies the fetched setting and options and then reports
     * the failures as OnError. applyMainFilter re-applies the current selection to the freshly
     * fetched options.
     */
    private suspend fun fetchFilterSetting() {
        val result = repo.fetchMainFilters(selectedFilter)
        val fetchResult = result.result
        _useSelectedFilter.value = fetchResult.isFilterEnable
        filterSetting = fetchResult.setting
        _filterOptions.value = fetchResult.pageOptions
        applyMainFilter(selectedFilter)
        if (result.failures.isNotEmpty()) {
            _event.value = MyCouponEvent.OnError(result.failures)
        }
    }

    fun fetchMyCoupon(): Job {
        _loading.value = true
        // A newer fetch cancels this one, so a cancelled fetch neither sets the tickets nor ends
        // the loading state.
        fetchMyCouponJob?.cancel()
        val job = viewModelScope.launch {
            try {
                // While the fetched setting disables filtering, the API gets collectedDefault no
                // matter what selectedFilter holds.
                val filterForApi = if (_useSelectedFilter.value) {
                    selectedFilter
                } else {
                    SelectedCouponMainFilter.collectedDefault
                }
                val list = repo.fetchMyCoupons(filterForApi)
                // A newer fetch may cancel this job while the request is running. Stopping here
                // keeps stale results out of tickets. In the filter below, a null end time counts
                // as 0 and never passes. With an end time of 1000, now 999 keeps the coupon and
                // now 1000 drops it.
                if (!isActive) return@launch
                // Keep only taken coupons that have not yet expired
                val filtered = list.filter { coupon ->
                    coupon.status == MyCouponStatus.Take &&
                        getCurrentTimeMillis() < (coupon.usingEndDateTime?.timeLong ?: 0L)
                }
                // Each kept coupon becomes one ticket plus its disclaimer through the repo's
                // mapper, in the order the repo returned them.
                _tickets.value = filtered.map { coupon ->
                    CouponComposeTicket(
                        ticket = repo.getTicketMapper().toTicket(coupon),
                        disclaimer = repo.getTicketMapper().toDisclaimer(coupon),
                    )
                }
            } catch (e: Throwable) {
                // Rethrowing keeps cancellation working and stops it from being reported as an API
                // error.
                if (e is CancellationException) throw e
                ApiErrorHandler.handle(e)
            } finally {
                // A cancelled job leaves loading alone because the fetch that replaced it set
                // loading to true and will clear it.
                if (isActive) {
                    _loading.value = false
                }
            }
        }
        fetchMyCouponJob = job
        return job
    }

    /**
     * Epoch milliseconds that the expiry check compares against each coupon's end time.
     */
    @VisibleForTesting
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Does nothing when the repo cannot find the coupon. A null type or act type falls back to All
     * or Unknown.
     */
    fun navigateToDetail(couponId: Long, couponSlaveId: Long) {
        repo.findCoupon(couponId, couponSlaveId)?.let { coupon ->
            _event.value = MyCouponEvent.NavigateToDetail(
                couponId = couponId,
                couponSlaveId = couponSlaveId,
                couponType = coupon.couponType ?: CouponType.All,
                actType = coupon.actType ?: CouponActType.Unknown,
            )
        }
    }

    /**
     * Like navigateToDetail, but no act type is sent and couponCustomTypeId is always null.
     */
    fun navigateToQuickRedeem(couponId: Long, couponSlaveId: Long) {
        repo.findCoupon(couponId, couponSlaveId)?.let { coupon ->
            _event.value = MyCouponEvent.NavigateToQuickRedeem(
                couponId = couponId,
                couponSlaveId = couponSlaveId,
                couponType = coupon.couponType ?: CouponType.All,
                couponCustomTypeId = null,
            )
        }
    }

    fun navigateToOfflineUse(couponId: Long, couponSlaveId: Long) {
        val coupon = repo.findCoupon(couponId, couponSlaveId) ?: return

        when (coupon.couponType) {
            // For these types, App verification needs store info first, so that path loads
            // asynchronously behind the loading flag. Any other verification type opens offline
            // use directly, with POSScan when the type is null.
            CouponType.Store, CouponType.Gift, CouponType.Discount -> {
                if (coupon.verificationType == CouponVerificationType.App) {
                    _loading.value = true
                    viewModelScope.launch {
                        try {
                            // A missing location id and a null lookup result both give an empty
                            // store info, so the event is still sent.
                            val storeInfo = if (coupon.exchangeLocationId != null) {
                                repo.fetchStoreInfo(coupon.exchangeLocationId)
                                    ?: OfflineCouponStoreInfo("", "")
                            } else {
                                OfflineCouponStoreInfo("", "")
                            }
                            _event.value = MyCouponEvent.OfflineUseByApp(
                                couponId = couponId,
                                couponSlaveId = couponSlaveId,
                                couponType = coupon.couponType ?: CouponType.All,
                                couponCustomTypeId = null,
                                isExchangeLocation = coupon.isExchangeLocation ?: false,
                                storeInfo = storeInfo,
                            )
                        } catch (e: Throwable) {
                            // If the store lookup fails, no event is sent and only the error
                            // handler runs.
                            ApiErrorHandler.handle(e)
                        } finally {
                            _loading.value = false
                        }
                    }
                } else {
                    _event.value = MyCouponEvent.NavigateToCouponOfflineUse(
                        couponId = couponId,
                        couponSlaveId = couponSlaveId,
                        couponType = coupon.couponType ?: CouponType.All,
                        couponCustomTypeId = null,
                        verificationType = coupon.verificationType ?: CouponVerificationType.POSScan,
                    )
                }
            }

            // Both the outer code and the outer URL must be non-empty to open the custom detail. A
            // code with an empty URL goes to offline use with the coupon's eCouponCustomId
            // instead. Coupon types not matched here are ignored.
            CouponType.ECouponCustom -> {
                val hasOfflineUse = !coupon.offlineUseOuterCode.isNullOrEmpty() &&
                    !coupon.offlineUseOuterUrl.isNullOrEmpty()
                if (hasOfflineUse) {
                    _event.value = MyCouponEvent.NavigateToECouponCustomDetail(couponId, couponSlaveId)
                } else {
                    _event.value = MyCouponEvent.NavigateToCouponOfflineUse(
                        couponId = couponId,
                        couponSlaveId = couponSlaveId,
                        couponType = coupon.couponType ?: CouponType.All,
                        couponCustomTypeId = coupon.eCouponCustomId,
                        verificationType = coupon.verificationType ?: CouponVerificationType.POSScan,
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Actions not listed here do nothing.
     */
    fun onButtonClick(couponId: Long, couponSlaveId: Long, action: ButtonAction) {
        when (action) {
            ButtonAction.Use -> navigateToDetail(couponId, couponSlaveId)
            ButtonAction.UseOffline -> navigateToOfflineUse(couponId, couponSlaveId)
            ButtonAction.QuickRedeem -> navigateToQuickRedeem(couponId, couponSlaveId)
            else -> {}
        }
    }

    /**
     * fetchMyCoupon cancels any fetch still running for the previous filter.
     */
    fun onMainFilterSelected(option: SelectedCouponMainFilter) {
        applyMainFilter(option)
        fetchMyCoupon()
    }

    /**
     * The option is saved to the repo before the selector works out the new state from the current
     * options and selectedFilter.
     */
    fun onFilterOptionSelected(option: CouponMainFilterOption) {
        repo.saveFilterOption(option)
        val selector = CouponMainFilterSelector()
        val result = selector.selectOption(
            originalState = _filterOptions.value,
            originalFilter = selectedFilter,
            selectedOption = option,
        )
        applyFilterResult(result)
        fetchMyCoupon()
    }

    private fun applyMainFilter(option: SelectedCouponMainFilter) {
        val selector = CouponMainFilterSelector()
        val result = selector.applyFilter(
            originalState = _filterOptions.value,
            newValue = option,
        )
        applyFilterResult(result)
    }

    /**
     * Only CouponMainFilterOption entries are kept. filterActive is true whenever the selected
     * value differs from collectedDefault, even when selectedFilter is left unchanged because the
     * value is not a SelectedCouponMainFilter.
     */
    private fun applyFilterResult(result: CouponFilterSelectionResult) {
        _filterOptions.value = result.pageFilterOptions.filterIsInstance<CouponMainFilterOption>()
        val selectedMain = result.selectedValue
        if (selectedMain is SelectedCouponMainFilter) {
            selectedFilter = selectedMain
        }
        _filterActive.value = result.selectedValue != SelectedCouponMainFilter.collectedDefault
    }
}
