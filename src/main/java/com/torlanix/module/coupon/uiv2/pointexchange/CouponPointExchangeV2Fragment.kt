/*
 * Hosts the point-exchange coupon page in Compose and links its UI callbacks to a view model owned
 * by the parent fragment. The page reads state from that view model. Filter and sort taps open
 * child bottom sheets and dialogs, and one-shot events and batch-exchange results are picked up by
 * LaunchedEffects and handled. Each handled event or result is then cleared. Child dialogs are
 * looked up by tag, so a repeated trigger does not stack a second copy. A successful batch
 * exchange refreshes points and the list and shows a snackbar whose action opens the collected
 * coupon list.
 */
package com.torlanix.module.coupon.uiv2.pointexchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponMainNavigator
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.core.global.config.TorlaNixWSConfig
import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.utils.CouponDialogUtils
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSheetViewModel
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.BatchPointExchangeSuccessNotifier
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeBottomSheetFragment
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModelFactory
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeResult
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeTarget
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.ofPointListItem
import com.torlanix.module.coupon.uiv2.pointexchange.compose.CouponPointExchangePage
import com.torlanix.module.coupon.uiv2.pointexchange.compose.PointExchangeEmptyView
import com.torlanix.module.coupon.uiv2.pointexchange.compose.PointExchangeSnackbarHost
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponPointExchangeEvent
import com.torlanix.module.coupon.uiv2.pointexchange.data.createCoupon
import com.torlanix.module.coupon.uiv2.pointexchange.filter.CouponFilterBottomSheetFragment
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterSettingParser
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.SelectedPointExchangeCouponFilter
import com.torlanix.module.coupon.uiv2.pointexchange.tabbar.CouponPointExchangeOrderDialog
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.couponDetailActivity
import com.torlanix.routeargs.argsgen.couponProductActivity
import com.torlanix.theme.setComposeContent
import kotlinx.coroutines.launch

/**
 * Must be added as a child of another fragment, because the main view model is resolved from
 * requireParentFragment().
 */
class CouponPointExchangeV2Fragment : Fragment() {

    /**
     * Owned by the parent fragment rather than this one, so the instance survives this fragment's
     * view being recreated. requireParentFragment throws IllegalStateException if this fragment is
     * not nested.
     */
    private val pointExchangeViewModel: CouponPointExchangeViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            CouponPointExchangeViewModelFactory(context = this.requireContext())
        },
    )

    /**
     * Scoped to this fragment (default owner) but built by the same factory as the point-exchange
     * view model.
     */
    private val filterSheetViewModel: CouponFilterSheetViewModel by viewModels(
        factoryProducer = { CouponPointExchangeViewModelFactory(context = this.requireContext()) },
    )

    /**
     * ViewModel for batch point exchange bottom sheet.
     */
    private val batchExchangeViewModel: CouponBatchPointExchangeViewModel by viewModels(
        factoryProducer = {
            CouponBatchPointExchangeViewModelFactory()
        },
    )

    /**
     * Held by the fragment, not the composition, so both the Compose snackbar host and
     * showBatchExchangeSuccessSnackBar drive the same state.
     */
    private val snackbarHostState = SnackbarHostState()

    /**
     * Only point-exchange filter selections are forwarded to the view model; any other
     * SelectedCouponFilter subtype is ignored.
     */
    private fun SelectedCouponFilter.applySelectedFilter() {
        when (this) {
            is SelectedPointExchangeCouponFilter -> {
                pointExchangeViewModel.applyFullFilterOption(this)
            }

            else -> Unit
        }
    }

    /**
     * The safe cast gives null both when no fragment has this tag and when the tagged fragment is
     * of another type.
     */
    fun findOrderDialog(): CouponPointExchangeOrderDialog? {
        return childFragmentManager
            .findFragmentByTag("CouponPointExchangeOrderDialog") as? CouponPointExchangeOrderDialog
    }

    /**
     * The tag check means a repeated ShowExchangeBatchDialog event while the sheet is open does
     * nothing.
     */
    fun showBatchExchangeSheet(target: BatchPointExchangeTarget) {
        // Prevent multiple dialogs from being shown
        if (childFragmentManager.findFragmentByTag("CouponBatchPointExchangeBottomSheetFragment") != null) {
            return
        }

        CouponBatchPointExchangeBottomSheetFragment.newInstance(target)
            .show(childFragmentManager, "CouponBatchPointExchangeBottomSheetFragment")
    }

    /**
     * The filter view model is reconfigured with fresh option groups on every tap, even when the
     * sheet is already showing and no new sheet is added.
     */
    private fun launchFilter() {
        filterSheetViewModel.launch(
            defaultValue = CouponPointExchangeViewModel.defaultFilterValue,
            optionGroups = PointExchangeFilterSettingParser.createFilterGroups(
                filterSetting = pointExchangeViewModel.filterSetting,
                selectedFilter = pointExchangeViewModel.currentFilter,
            ),
        ) { option -> option.applySelectedFilter() }

        if (
            childFragmentManager
                .findFragmentByTag("CouponFilterBottomSheetFragment") == null
        ) {
            CouponFilterBottomSheetFragment().show(
                childFragmentManager,
                "CouponFilterBottomSheetFragment",
            )
        }
    }

    private fun launchSort() {
        if (findOrderDialog() != null) {
            return
        }

        // The dialog is seeded with the sort currently held in the view model's filter.
        CouponPointExchangeOrderDialog.newInstance(pointExchangeViewModel.currentFilter.sort)
            .apply {
                // The listener is set only on the new instance. A dialog restored after recreation
                // gets it back in onCreateView.
                setSortSelectedListener(pointExchangeViewModel::selectSort)
            }.show(childFragmentManager, "CouponPointExchangeOrderDialog")
    }

    fun navigateToSelectStore(coupon: ECouponPointListItem) {
        // Converted from the list item into the coupon model that is serialized to JSON for the
        // store-selection route.
        val coupon = coupon.createCoupon()
        // The numeric coupon id is turned into a string and then formatted by the config helper
        // before routing.
        val couponIdStr = TorlaNixWSConfig.formatCouponId(coupon.couponId.toString())
        NyRouteDestinations.selectStore(
            Gson().toJson(coupon),
            couponIdStr,
        ).navigate(this.requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Re-attach the sort listener to an order dialog that already exists.
        findOrderDialog()?.setSortSelectedListener(pointExchangeViewModel::selectSort)

        // A new ComposeView is built on each call, so the page always binds to the current view
        // lifecycle.
        return ComposeView(this.requireContext()).apply {
            setComposeContent {
                RenderPointExchangePage()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Covers a batch success reported while this fragment was not resumed: the list is
        // refreshed and the snackbar shown once the fragment is back in front.
        if (BatchPointExchangeSuccessNotifier.consumePendingSuccess()) {
            pointExchangeViewModel.requestUpdatePointAndFetchCouponList()
            showBatchExchangeSuccessSnackBar()
        }
    }

    /**
     * Success and Failed both refresh points and the list, but only Success shows the snackbar.
     * Any other result is just cleared.
     */
    fun handleBatchExchangeResult(result: BatchPointExchangeResult) {
        when (result) {
            is BatchPointExchangeResult.Success -> {
                pointExchangeViewModel.requestUpdatePointAndFetchCouponList()
                showBatchExchangeSuccessSnackBar()
            }

            is BatchPointExchangeResult.Failed -> {
                pointExchangeViewModel.requestUpdatePointAndFetchCouponList()
            }

            else -> Unit
        }

        // Clearing on every path changes the observed result value, so the same outcome is not
        // handled again when the LaunchedEffect re-runs.
        batchExchangeViewModel.clearResult()
    }

    fun handleEvent(event: CouponPointExchangeEvent) {
        when (event) {
            is CouponPointExchangeEvent.NavigateToDetail -> {
                // Gift coupons open the coupon detail screen and Discount coupons open the product
                // list, both with slaveId 0. Any other coupon type is ignored.
                when (event.couponType) {
                    CouponType.Gift -> NyRouteDestinations.couponDetailActivity(
                        CouponDetailActivityArgs(
                            couponId = event.couponId,
                            slaveId = 0L,
                            from = CouponDetailFrom.POINT_EXCHANGE_GIFT_COUPON_FROM_EXCHANGE_LIST,
                        ),
                    ).navigate(this.requireContext())

                    CouponType.Discount -> NyRouteDestinations.couponProductActivity(
                        CouponProductActivityArgs(
                            couponId = event.couponId,
                            slaveId = 0L,
                            from = CouponProductFrom.POINT_EXCHANGE_LIST,
                        ),
                    ).navigate(this.requireContext())

                    else -> {}
                }
            }

            is CouponPointExchangeEvent.ShowChooseExchangeWayDialog -> {
                showChooseExchangeWayDialog(event.coupon)
            }

            is CouponPointExchangeEvent.NavigateToSelectStore -> {
                navigateToSelectStore(coupon = event.coupon)
            }

            is CouponPointExchangeEvent.ShowExchangeBatchDialog -> {
                // The list item, total points and channel are combined into a batch target, which
                // needs a Context, before the sheet is shown.
                showBatchExchangeSheet(
                    event.coupon.ofPointListItem(
                        event.totalPoint,
                        event.exchangeChannel,
                        this.requireContext(),
                    ),
                )
            }

            else -> Unit
        }

        // Nothing is never cleared, so handling it is a no-op and does not trigger another clear.
        if (event != CouponPointExchangeEvent.Nothing) {
            pointExchangeViewModel.clearEvent()
        }
    }

    fun showBatchExchangeSuccessSnackBar() {
        // Runs in the view lifecycle scope because showSnackbar suspends until the snackbar is
        // dismissed or its action is tapped. Destroying the view cancels the wait.
        viewLifecycleOwner.lifecycleScope.launch {
            val message = getString(R.string.coupon_point_exchange_success_msg)
            val action = getString(R.string.coupon_point_exchange_success_action_check)

            val result = snackbarHostState.showSnackbar(
                message = message,
                actionLabel = action,
                duration = SnackbarDuration.Long,
            )

            when (result) {
                // Tapping the action opens the collected coupon list. A plain dismissal does
                // nothing.
                SnackbarResult.ActionPerformed -> navigateToCollectedCouponList()
                SnackbarResult.Dismissed -> Unit
            }
        }
    }

    fun showChooseExchangeWayDialog(coupon: ECouponPointListItem) {
        // The dialog is created against the activity, and only the online/offline choice is passed
        // back with the coupon's Id to the view model.
        val dialog = CouponDialogUtils().createGiftCouponExchangeDialog(
            requireActivity(),
            object : CouponDialogUtils.OnGiftCouponExchangeClickListener {
                override fun onExchangeClick(isUseOnline: Boolean) {
                    pointExchangeViewModel.chooseExchangeChannel(
                        couponId = coupon.Id,
                        isUseOnline = isUseOnline,
                    )
                }
            },
        )
        dialog.show()
    }

    private fun navigateToCollectedCouponList() {
        // Opens the coupon main screen on the collected list tab. The snackbar action, the page's
        // my-coupon button and the empty view all use this.
        CouponMainNavigator(requireContext()).createNavigator(
            tab = CouponMainTabEnum.CollectedCouponList,
        ).navigate(requireContext())
    }

    @Composable
    private fun RenderPointExchangePage() {
        // The Box stacks the snackbar host over the page and aligns it to the bottom edge.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            CouponPointExchangePage(
                screenContentModifier = Modifier.fillMaxWidth(),
                viewModel = pointExchangeViewModel,
                showFilterOption = pointExchangeViewModel.filterEnabledState,
                filterOptions = pointExchangeViewModel.filterOptionsState,
                hasActiveFilter = pointExchangeViewModel.hasActiveFilterState,
                ticketsInfos = pointExchangeViewModel.ticketsState,
                ticketMode = pointExchangeViewModel.displayModeState,
                sort = pointExchangeViewModel.sortState,
                showPriceDisclaimer = pointExchangeViewModel.updatingState,
                isLoading = pointExchangeViewModel.loadingState,
                onFilterOptionSelected = pointExchangeViewModel::selectSingleFilterOption,
                onFilterClick = {
                    launchFilter()
                },
                onSortTagClick = {
                    launchSort()
                },
                onGoToMyCouponClick = {
                    navigateToCollectedCouponList()
                },
                emptyState = {
                    RenderEmptyView()
                },
            )

            PointExchangeSnackbarHost(
                state = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }

        // Reading eventState.value during composition makes a new event recompose this function.
        // Keying the effect on that value restarts it once per distinct event, so an identical
        // event arriving twice without a clear between them would not run again.
        LaunchedEffect(pointExchangeViewModel.eventState.value) {
            handleEvent(pointExchangeViewModel.eventState.value)
        }

        // Works the same way for batch results: each new result value restarts the effect, and
        // handleBatchExchangeResult clears it afterward.
        LaunchedEffect(batchExchangeViewModel.result.value) {
            handleBatchExchangeResult(batchExchangeViewModel.result.value)
        }
    }

    @Composable
    private fun RenderEmptyView() {
        // Clicking the empty view also opens the collected coupon list.
        PointExchangeEmptyView(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                navigateToCollectedCouponList()
            },
        )
    }
}
