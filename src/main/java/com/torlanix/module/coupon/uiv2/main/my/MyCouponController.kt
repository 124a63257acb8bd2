/*
 * Bridges the my-coupon Compose page and its view model: every State the page reads is a
 * view-model State handed through unchanged, and every list or filter action is forwarded to a
 * view-model method. The view model answers through eventState, and handleEvent turns each event
 * into a screen launch, a confirm dialog or error handling, then clears it. Filter edits go out
 * through the launcher and come back through its callback into the view model. All navigation and
 * dialogs use the context given at construction.
 */
package com.torlanix.module.coupon.uiv2.main.my

import android.content.Context
import android.view.View
import androidx.compose.runtime.State
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.data.model.ecoupon.v2.CouponActType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.CouponVerificationType
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.router.CouponOfflineUseActivityArgs
import com.torlanix.module.coupon.router.QuickRedeemActivityArgs
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo
import com.torlanix.module.coupon.ui.utils.CouponDialogUtils
import com.torlanix.module.coupon.uiv2.main.compose.page.CouponPageController
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.data.CouponComposeTicket
import com.torlanix.module.coupon.uiv2.main.filter.data.CouponFilterLauncher
import com.torlanix.module.coupon.uiv2.main.filter.data.SelectedCouponFilter
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterOption
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainSettingParser
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.SelectedCouponMainFilter
import com.torlanix.module.coupon.uiv2.main.my.compose.MyCouponEvent
import com.torlanix.module.coupon.uiv2.main.my.data.OfflineCouponStoreInfo
import com.torlanix.module.coupon.uiv2.util.errorhandler.handleOnError
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.toCouponDetailActivity
import com.torlanix.routeargs.argsgen.toCouponOfflineUseActivity
import com.torlanix.routeargs.argsgen.toCouponProductActivity
import com.torlanix.routeargs.argsgen.toQuickRedeemActivity

/**
 * selectTabPage is supplied by the owner of the tab pages and is the only way this controller
 * switches tabs, used by navigateToCouponList.
 */
internal class MyCouponController(
    private val context: Context,
    private val viewModel: MyCouponViewModel,
    private val couponFilterLauncher: CouponFilterLauncher,
    private val selectTabPage: (CouponMainTabEnum) -> Unit,
) : CouponPageController {
    /**
     * These fields are read once at construction, so the overrides below always return the same
     * State objects the view model owns, and Compose observes the view model's values directly.
     */
    private val composeTickets = viewModel.tickets
    private val filterAppliedState = viewModel.filterActive
    private val filterOptionsState = viewModel.filterOptions
    private val loadingState = viewModel.loading
    private val emptyHintState = viewModel.showEmptyHint
    private val filterEnabledState = viewModel.useSelectedFilter

    /**
     * The page reads this state and passes each value it sees to handleEvent.
     */
    internal val eventState = viewModel.event

    override val tickets: State<List<CouponComposeTicket>> get() {
        return composeTickets
    }

    override val filterOptions: State<List<CouponMainFilterOption>> get() {
        return filterOptionsState
    }

    override val isLoading: State<Boolean> get() {
        return loadingState
    }

    override val isFilterApplied: State<Boolean> get() {
        return filterAppliedState
    }

    override val isFilterEnabled: State<Boolean> get() {
        return filterEnabledState
    }

    override val showEmptyHint: State<Boolean> get() {
        return emptyHintState
    }

    override fun onCouponItemClick(couponId: Long, couponSlaveId: Long) {
        viewModel.navigateToDetail(couponId, couponSlaveId)
    }

    override fun onCouponButtonClick(couponId: Long, couponSlaveId: Long, action: ButtonAction) {
        viewModel.onButtonClick(couponId, couponSlaveId, action)
    }

    override fun onFilterOptionSelected(option: CouponMainFilterOption) {
        viewModel.onFilterOptionSelected(option)
    }

    /**
     * The launcher gets SelectedCouponMainFilter.collectedDefault as its first argument, while the
     * current view-model selection is folded, with the filter setting, into the parsed setting it
     * also receives; the chosen result comes back through the callback.
     */
    override fun onFilterClick() {
        val selectedFilter = SelectedCouponMainFilter.collectedDefault
        val setting = CouponMainSettingParser.parse(viewModel.getFilterSetting(), viewModel.selectedFilter)
        couponFilterLauncher.showFilter(selectedFilter, setting) {
            applyFilter(it)
        }
    }

    /**
     * Only a SelectedCouponMainFilter reaches the view model; any other SelectedCouponFilter
     * subtype is dropped without effect.
     */
    private fun applyFilter(filter: SelectedCouponFilter) {
        when (filter) {
            is SelectedCouponMainFilter -> viewModel.onMainFilterSelected(filter)
        }
    }

    internal fun navigateToCouponList() {
        selectTabPage(CouponMainTabEnum.CouponList)
    }

    /**
     * Only Discount, Gift, Store and ECouponCustom open the offline-use screen; any other type,
     * Shipping included, returns without navigating.
     */
    internal fun navigateToOfflineUse(
        couponId: Long,
        couponSlaveId: Long,
        couponType: CouponType,
        couponCustomTypeId: Long?,
        couponVerificationType: CouponVerificationType,
    ) {
        when (couponType) {
            CouponType.Discount,
            CouponType.Gift,
            CouponType.Store,
            CouponType.ECouponCustom,
            -> {
                // The screen always starts with isLoading false, and the second argument of the
                // args is always null here.
                NyRouteDestinations.toCouponOfflineUseActivity(
                    CouponOfflineUseActivityArgs(
                        CouponOfflineUseActivityInfo(
                            couponId = couponId,
                            couponSlaveId = couponSlaveId,
                            couponType = couponType,
                            couponCustomTypeId = couponCustomTypeId,
                            couponVerificationType = couponVerificationType,
                            isLoading = false,
                        ),
                        null,
                    ),
                ).navigate(context)
            }

            else -> Unit
        }
    }

    /**
     * Runs from the confirm dialog's callback and always uses App verification, unlike the
     * POS-scan path in handleEvent.
     */
    internal fun onOfflineUseConfirmed(
        couponId: Long,
        couponSlaveId: Long,
        couponType: CouponType,
        couponCustomTypeId: Long?,
        view: View,
    ) {
        navigateToOfflineUse(
            couponId = couponId,
            couponSlaveId = couponSlaveId,
            couponType = couponType,
            couponCustomTypeId = couponCustomTypeId,
            couponVerificationType = CouponVerificationType.App,
        )
    }

    /**
     * couponType is nullable; null and any type not listed below fall to the else branch and do
     * nothing.
     */
    internal fun navigateToDetail(
        couponId: Long,
        couponSlaveId: Long,
        couponType: CouponType?,
        actionType: CouponActType,
    ) {
        when (couponType) {
            CouponType.Discount,
            CouponType.Shipping,
            -> {
                // Discount and Shipping coupons open the product screen marked as coming from my
                // coupons, not a detail screen.
                NyRouteDestinations.toCouponProductActivity(
                    CouponProductActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        from = CouponProductFrom.MY_COUPON,
                    ),
                ).navigate(context)
            }

            CouponType.Gift -> {
                // A Gift coupon with act type PointExchange opens as MY_GIFT_COUPON; a Gift with
                // any other act type opens as DIRECT_GIFT_COUPON_LIST.
                val from = when (actionType) {
                    CouponActType.PointExchange -> CouponDetailFrom.MY_GIFT_COUPON
                    else -> CouponDetailFrom.DIRECT_GIFT_COUPON_LIST
                }
                NyRouteDestinations.toCouponDetailActivity(
                    CouponDetailActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        from = from,
                    ),
                ).navigate(context)
            }

            CouponType.ECouponCustom -> {
                NyRouteDestinations.toCouponDetailActivity(
                    CouponDetailActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        from = CouponDetailFrom.ECOUPON_CUSTOM,
                    ),
                ).navigate(context)
            }

            CouponType.Store -> {
                // Store coupons use the shop coupon detail route, which receives only couponId and
                // the false flag; couponSlaveId is not passed on.
                NyRouteDestinations.shopCouponDetail(
                    couponId,
                    false
                ).navigate(context)
            }

            else -> Unit
        }
    }

    /**
     * Opens the same destination as the ECouponCustom branch of navigateToDetail, but without
     * checking a coupon type first.
     */
    internal fun navigateToECouponCustomDetail(
        couponId: Long,
        couponSlaveId: Long,
    ) = NyRouteDestinations.toCouponDetailActivity(
        CouponDetailActivityArgs(
            couponId = couponId,
            slaveId = couponSlaveId,
            from = CouponDetailFrom.ECOUPON_CUSTOM,
        ),
    ).navigate(context)

    internal fun navigateToQuickRedeem(
        couponId: Long,
        couponSlaveId: Long,
        couponType: CouponType,
        couponCustomTypeId: Long?,
    ) {
        // Quick redeem always sends App verification and isLoading false, whatever event led here.
        NyRouteDestinations.toQuickRedeemActivity(
            QuickRedeemActivityArgs(
                CouponOfflineUseActivityInfo(
                    couponId = couponId,
                    couponSlaveId = couponSlaveId,
                    couponType = couponType,
                    couponCustomTypeId = couponCustomTypeId,
                    couponVerificationType = CouponVerificationType.App,
                    isLoading = false,
                ),
            ),
        ).navigate(context)
    }

    internal fun showOfflineUseDialog(
        couponId: Long,
        couponSlaveId: Long,
        couponType: CouponType,
        couponCustomTypeId: Long?,
        isExchangeLocation: Boolean,
        storeInfo: OfflineCouponStoreInfo,
    ) {
        // The dialog's second line depends on the flag and the store fields. For example, with
        // isExchangeLocation true, name "A" and address "B" it is the formatted store string built
        // from A and B; with address "" it is just "A"; with an empty name or a false flag it is
        // "".
        val storeMsg =
            if (isExchangeLocation && storeInfo.storeName.isNotEmpty()) {
                if (storeInfo.storeAddress.isNotEmpty()) {
                    context.getString(R.string.coupon_offline_dialog_confirm_use_store, storeInfo.storeName, storeInfo.storeAddress)
                } else {
                    storeInfo.storeName
                }
            } else {
                ""
            }
        val dialogUtils = CouponDialogUtils()
        // Confirming calls onOfflineUseConfirmed, so the offline-use screen opens only after the
        // user accepts the dialog.
        dialogUtils.showConfirmDialog(
            context,
            context.getString(R.string.coupon_offline_dialog_confirm_use_msg),
            storeMsg,
        ) {
            onOfflineUseConfirmed(
                couponId = couponId,
                couponSlaveId = couponSlaveId,
                couponType = couponType,
                couponCustomTypeId = couponCustomTypeId,
                view = it,
            )
        }
    }

    /**
     * Two events reach offline use with different verification: OfflineUseByApp first shows a
     * confirm dialog and then uses App, while NavigateToCouponOfflineUse opens the screen at once
     * with POSScan. OnError is handed to handleOnError with this controller's context.
     */
    internal fun handleEvent(event: MyCouponEvent) {
        when (event) {
            is MyCouponEvent.NavigateToDetail -> navigateToDetail(
                couponId = event.couponId,
                couponSlaveId = event.couponSlaveId,
                couponType = event.couponType,
                actionType = event.actType,
            )

            is MyCouponEvent.NavigateToQuickRedeem -> navigateToQuickRedeem(
                couponId = event.couponId,
                couponSlaveId = event.couponSlaveId,
                couponType = event.couponType,
                couponCustomTypeId = event.couponCustomTypeId,
            )

            is MyCouponEvent.OfflineUseByApp -> showOfflineUseDialog(
                couponId = event.couponId,
                couponSlaveId = event.couponSlaveId,
                couponType = event.couponType,
                couponCustomTypeId = event.couponCustomTypeId,
                isExchangeLocation = event.isExchangeLocation,
                storeInfo = event.storeInfo,
            )

            is MyCouponEvent.NavigateToCouponOfflineUse -> navigateToOfflineUse(
                couponId = event.couponId,
                couponSlaveId = event.couponSlaveId,
                couponType = event.couponType,
                couponCustomTypeId = event.couponCustomTypeId,
                couponVerificationType = CouponVerificationType.POSScan,
            )

            is MyCouponEvent.NavigateToECouponCustomDetail -> navigateToECouponCustomDetail(
                couponId = event.couponId,
                couponSlaveId = event.couponSlaveId,
            )

            is MyCouponEvent.OnError -> handleOnError(context, event.error)

            else -> Unit
        }
        // Every event other than Nothing is cleared after dispatch, including events that matched
        // the else branch, so clearEvent is never called while the state already holds Nothing.
        if (event != MyCouponEvent.Nothing) {
            viewModel.clearEvent()
        }
    }
}
