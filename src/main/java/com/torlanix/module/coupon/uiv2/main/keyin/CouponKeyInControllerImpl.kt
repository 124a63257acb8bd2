/*
 * Turns coupon key-in events from CouponKeyInViewModel into UI: alert dialogs, a loading toast, a
 * success dialog and a login prompt. The caller reads event and initState and passes each event to
 * onReceiveEvent. That method handles the event and then always calls clearEvent on the view
 * model. submitCode starts taking a coupon. refresh and the success dialog's dismissal drive the
 * initState reset and the onRequestRefresh callback.
 */
package com.torlanix.module.coupon.uiv2.main.keyin

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.utils.TakeCouponSuccessDialog
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations

internal class CouponKeyInControllerImpl(
    private val context: Context,
    private val viewModel: CouponKeyInViewModel,
    private val onRequestRefresh: () -> Unit,
    private val resetInitState: () -> Unit,
) : CouponKeyInController {
    override val event: State<CouponKeyInEvent> = viewModel.event
    /**
     * initState asks the key-in bar to return to its initial state (the code field emptied).
     * requestInitState sets it, and refresh clears it through clearInitState.
     */
    override val initState: State<Boolean> = viewModel.initState
    /**
     * Keeps the last loading toast so that a later event can cancel it.
     */
    private var toast: Toast? = null

    override fun onReceiveEvent(event: CouponKeyInEvent) {
        // Any event other than Nothing cancels a showing loading toast, so the toast does not stay
        // up over the result.
        if (event != CouponKeyInEvent.Nothing) {
            toast?.cancel()
        }
        when (event) {
            is CouponKeyInEvent.RequestLoginToCollectCoupon -> {
                showLoginDialog(event.code)
            }

            is CouponKeyInEvent.ShowErrorDialog -> {
                DialogUtils.showAlertDialog(
                    context,
                    event.message,
                    null,
                )
                viewModel.requestInitState()
            }

            is CouponKeyInEvent.TakeCouponSuccess -> {
                // The reset is requested when the dialog opens and again on dismiss, just before
                // onRequestRefresh.
                viewModel.requestInitState()
                TakeCouponSuccessDialog(
                    context,
                    event.couponId,
                    event.couponSlaveId,
                    event.usingStartTime,
                    object : TakeCouponSuccessDialog.CouponDialogBehavior {
                        override val message = event.message

                        override fun onDismiss() {
                            viewModel.requestInitState()
                            onRequestRefresh()
                        }
                    },
                    event.couponType,
                ).showDialog()
            }

            CouponKeyInEvent.ShowTakingCoupon -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.ecoupon_keyin_loading),
                    Toast.LENGTH_LONG,
                ).also { this.toast = it }.show()
            }

            else -> Unit
        }
        // Runs after every branch, including else, so each received event is cleared once it is
        // handled.
        viewModel.clearEvent()
    }

    override fun refresh() {
        // Only clears initState through the view model and does not reload coupons itself.
        viewModel.clearInitState()
    }

    override fun submitCode(code: String) {
        viewModel.takeCouponWithCode(code)
    }

    /**
     * On confirm, the code goes to saveCode before resetInitState and the login route, so the view
     * model holds it across the login.
     */
    private fun showLoginDialog(code: String) {
        DialogUtils.showAlertDialog(
            context,
            context.getString(R.string.coupon_take_login_dialog_message),
            { _, _ ->
                viewModel.saveCode(code)
                resetInitState()
                NyRouteDestinations.toLogin().navigate(context)
            },
        )
    }
}
