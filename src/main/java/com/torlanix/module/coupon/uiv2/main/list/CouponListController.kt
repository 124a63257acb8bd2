/*
 * Connects the coupon list view model to the page contract used by the Compose coupon page. Page
 * states are passed through from the view model, and clicks are forwarded to it. Each
 * CouponListEvent is turned into a dialog, a filter sheet or a navigation. The host observes
 * eventState and passes every value to handleEvent, which dispatches the value and then asks the
 * view model to reset any event other than Nothing. Collect results are shown by
 * showCollectDialog. Every message dialog it opens reports confirmation back to the view model
 * through onMessageDialogConfirmed. Filter choices come back from couponFilterLauncher and are
 * handed to applyMainFilter.
 */
package com.torlanix.module.coupon.uiv2.main.list

import android.content.Context
import android.content.DialogInterface
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg
import com.torlanix.base.utils.datetimeformatter.DateTimeFormatter
import com.torlanix.data.model.ecoupon.v2.CouponListResponse
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.utils.CouponDialogBehavior
import com.torlanix.module.coupon.ui.utils.TakeCouponSuccessDialog
import com.torlanix.module.coupon.ui.utils.showCouponDialog
import com.torlanix.module.coupon.uiv2.main.compose.page.CouponPageController
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicket
import com.torlanix.module.coupon.uiv2.main.filter.data.CouponFilterLauncher
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainSettingParser
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.SelectedCouponMainFilter
import com.torlanix.module.coupon.uiv2.main.list.compose.CouponListEvent
import com.torlanix.module.coupon.uiv2.main.list.data.CollectingStatus
import com.torlanix.module.coupon.uiv2.util.errorhandler.showError
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.toCouponDetailActivity
import com.torlanix.routeargs.argsgen.toCouponProductActivity
import com.torlanix.routeargs.argsgen.toCouponStoreChooseActivity

/**
 * selectTabPage and resetInitState are callbacks supplied by the host. resetInitState runs on
 * every successful collect.
 */
internal class CouponListController(
    private val context: Context,
    private val viewModel: CouponListViewModel,
    private val couponFilterLauncher: CouponFilterLauncher,
    private val selectTabPage: (CouponMainTabEnum) -> Unit,
    private val resetInitState: () -> Unit
) : CouponPageController {

    override val isFilterEnabled: State<Boolean> = viewModel.filterEnabled
    /**
     * This is recomputed whenever loading or hasNextPage changes. It is true only when loading is
     * false and hasNextPage is false. For example, loading=false with hasNextPage=true gives
     * false, so the hint stays hidden while more pages remain.
     */
    override val showEmptyHint: State<Boolean> = derivedStateOf { !viewModel.loading.value && !viewModel.hasNextPage.value }
    override val isLoading: State<Boolean> = viewModel.loading
    override val tickets: State<List<CouponComposeTicket>> = viewModel.coupons
    override val isFilterApplied: State<Boolean> = viewModel.isFilterApplied

    override fun onCouponItemClick(couponId: Long, couponSlaveId: Long) {
        viewModel.navigateToDetail(couponId, couponSlaveId)
    }

    override fun onCouponButtonClick(couponId: Long, couponSlaveId: Long, action: ButtonAction) {
        viewModel.handleButtonAction(couponId, action)
    }

    override val filterOptions: State<List<CouponMainFilterOption>> = viewModel.filterOptions

    override fun onFilterOptionSelected(option: CouponMainFilterOption) {
        viewModel.toggleFilterOption(option)
    }

    override fun onFilterClick() {
        showFilter()
    }

    private fun showFilter() {
        // The sheet receives nonCollectDefault as its default value. Its option groups are built
        // from the view model's filter setting together with the current selection, so earlier
        // choices appear preselected. Submitting the sheet calls applyFilter.
        couponFilterLauncher.showFilter(
            defaultValue = SelectedCouponMainFilter.nonCollectDefault,
            optionGroups = CouponMainSettingParser.parse(viewModel.filterSetting, viewModel.selectedFilterOption),
            onSubmit = this::applyFilter
        )
    }

    private fun applyFilter(s: SelectedCouponFilter) {
        // The launcher reports the general filter type. Any subtype other than
        // SelectedCouponMainFilter is ignored.
        if (s !is SelectedCouponMainFilter) return
        viewModel.applyMainFilter(s)
    }

    fun openCollectedTab() {
        selectTabPage(CouponMainTabEnum.CollectedCouponList)
    }

    /**
     * This is the listener for the plain success message, where closing the dialog needs no
     * follow-up.
     */
    private fun onDismissNoOp(dialog: DialogInterface, which: Int) {
    }

    /**
     * This is the click handler for message dialogs opened by showMessageDialog.
     */
    private fun onErrorDialogDismiss(dialog: DialogInterface, which: Int) {
        viewModel.onMessageDialogConfirmed()
    }

    private fun onLoginDialogConfirm(couponId: Long?, dialog: DialogInterface, which: Int) {
        // dismissCoupon runs before the login page opens, but only when an id is given. The
        // assign-location case passes null and skips it.
        couponId?.let {
            viewModel.dismissCoupon(it)
        }
        NyRouteDestinations.toLogin().navigate(context)
    }

    fun showLoginDialog(couponId: Long?) {
        DialogUtils.showAlertDialog(context, context.getString(R.string.coupon_take_login_dialog_message)) { dialog, which ->
            onLoginDialogConfirm(couponId, dialog, which)
        }
    }

    /**
     * The host observes this state and feeds each value into handleEvent.
     */
    val eventState: State<CouponListEvent> = viewModel.event

    fun handleEvent(event: CouponListEvent) {
        when (event) {
            is CouponListEvent.CollectCoupon -> {
                showCollectDialog(event)
            }
            is CouponListEvent.RequestLoginToCollectCoupon -> {
                showLoginDialog(event.couponViewCode)
            }
            is CouponListEvent.RequestLoginToCollectAssignLocationCoupon -> {
                // No coupon id is passed here, so confirming this login dialog dismisses no
                // coupon.
                showLoginDialog(null)
            }
            is CouponListEvent.GoToCustomCouponStoreChoosePage -> {
                NyRouteDestinations.toCouponStoreChooseActivity(
                    CouponStoreChooseActivityArg(
                        couponId = event.couponViewCode,
                        couponType = event.couponType
                    )
                ).navigate(context)
            }
            is CouponListEvent.OnError -> {
                context.showError(event.error)
            }
            is CouponListEvent.NavigateToDetail -> {
                // Only Status.Available marks a coupon as available. For Store coupons, any other
                // status makes navigateByCouponType do nothing.
                navigateByCouponType(
                    couponId = event.couponViewCode,
                    couponSlaveId = event.couponSlaveViewCode,
                    couponType = event.couponType,
                    isStoreCouponAvailable = event.couponStatus == CouponListResponse.Status.Available
                )
            }
            is CouponListEvent.Nothing -> {
            }
        }
        // Reset the event once it has been handled
        if (event != CouponListEvent.Nothing) {
            // The reset is skipped for Nothing, because the state already holds the reset value.
            viewModel.clearEvent()
        }
    }

    fun navigateByCouponType(
        couponId: Long,
        couponSlaveId: Long,
        couponType: com.torlanix.data.model.ecoupon.v2.CouponType,
        isStoreCouponAvailable: Boolean
    ) {
        // Discount and Shipping open the product page with origin OTHER. ECouponCustom and Gift
        // open the detail page, each with its own origin value. Store opens the shop coupon detail
        // as a non-member coupon. Any other type leads nowhere.
        when (couponType) {
            com.torlanix.data.model.ecoupon.v2.CouponType.Discount,
            com.torlanix.data.model.ecoupon.v2.CouponType.Shipping -> {
                NyRouteDestinations.toCouponProductActivity(
                    CouponProductActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        CouponProductFrom.OTHER
                    )
                ).navigate(context)
            }
            com.torlanix.data.model.ecoupon.v2.CouponType.ECouponCustom -> {
                NyRouteDestinations.toCouponDetailActivity(
                    CouponDetailActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        CouponDetailFrom.ECOUPON_CUSTOM
                    )
                ).navigate(context)
            }
            com.torlanix.data.model.ecoupon.v2.CouponType.Gift -> {
                NyRouteDestinations.toCouponDetailActivity(
                    CouponDetailActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        CouponDetailFrom.DIRECT_GIFT_COUPON_LIST
                    )
                ).navigate(context)
            }
            com.torlanix.data.model.ecoupon.v2.CouponType.Store -> {
                // An unavailable Store coupon is not opened at all.
                if (!isStoreCouponAvailable) return
                NyRouteDestinations.shopCouponDetail(
                    couponId = couponId,
                    isMemberCoupon = false
                ).navigate(context)
            }
            else -> {
            }
        }
    }

    fun showCollectDialog(event: CouponListEvent.CollectCoupon) {
        when (val status = event.status) {
            is CollectingStatus.Success -> {
                // This runs before any dialog, for both gift and non-gift successes.
                resetInitState()
                // Gift coupons get the take-success dialog, built from the event and the status
                // ids and start time. The early return keeps the plain message dialog from also
                // appearing.
                if (status.couponType == com.torlanix.data.model.ecoupon.v2.CouponType.Gift) {
                    val couponDialogBehavior = CouponDialogBehavior(event)

                    TakeCouponSuccessDialog(
                        context,
                        couponId = status.couponId,
                        couponSlaveId = status.couponSlaveId,
                        couponUsingStartTime = status.usingStartTime,
                        couponDialogBehavior = couponDialogBehavior,
                        couponType = com.torlanix.core.model.coupon.CouponType.GIFT_COUPON
                    ).showDialog()
                    return
                }

                // A non-gift success with an empty message shows no dialog.
                if (status.message.isNotEmpty()) {
                    context.showCouponDialog(status.message, this::onDismissNoOp).show()
                }
            }
            is CollectingStatus.Fail -> {
                // When the failure message is empty, the coupon_refresh_hint string is shown
                // instead.
                showMessageDialog(status.message.ifEmpty { context.getString(R.string.coupon_refresh_hint) })
            }
            is CollectingStatus.FirstDownloadAlreadyCollected -> {
                // The formatted dates are turned into strings and passed as the start and end
                // arguments of the already-collected message.
                val dateStart = DateTimeFormatter.format(status.startDate)
                val dateEnd = DateTimeFormatter.format(status.endDate)
                val message = context.getString(
                    R.string.coupon_collect_first_download_error_already_collect,
                    dateStart.toString(),
                    dateEnd.toString()
                )
                showMessageDialog(message)
            }
            is CollectingStatus.FirstDownloadInvalid -> {
                val dateStart = DateTimeFormatter.format(status.startDate)
                val dateEnd = DateTimeFormatter.format(status.endDate)
                // The not-in-date message also takes the current date as its third argument, so
                // the user can compare it with the allowed range.
                val dateNow = DateTimeFormatter.format(status.currentDate)
                val message = context.getString(
                    R.string.coupon_collect_first_download_error_not_in_date,
                    dateStart.toString(),
                    dateEnd.toString(),
                    dateNow.toString()
                )
                showMessageDialog(message)
            }
        }
    }

    /**
     * Failure, already-collected and not-in-date results all go through this dialog, so confirming
     * any of them calls onMessageDialogConfirmed.
     */
    private fun showMessageDialog(message: String) {
        DialogUtils.showAlertDialog(context, message) { dialog, which ->
            onErrorDialogDismiss(dialog, which)
        }
    }
}
