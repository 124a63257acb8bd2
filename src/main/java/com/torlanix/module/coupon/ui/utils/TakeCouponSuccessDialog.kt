/*
 * Builds and shows the confirmation dialog that appears after a coupon has been taken, choosing
 * its message, button labels and button actions from the coupon type and whether its using start
 * time has passed. getBehavior gathers these choices into a DialogBehavior, and showDialog turns
 * that into an AlertDialog. The button actions may call openCouponRoute, which navigates to a
 * product or detail screen for the coupon. They then call the caller's onDismiss hook.
 */
package com.torlanix.module.coupon.ui.utils

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.core.model.coupon.CouponType
import com.torlanix.module.coupon.R
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.toCouponDetailActivity
import com.torlanix.routeargs.argsgen.toCouponProductActivity

/**
 * The caller supplies the coupon identity and timing, plus a CouponDialogBehavior that provides
 * the message text and reacts when the dialog's action finishes.
 */
class TakeCouponSuccessDialog(
    private val context: Context,
    private val couponId: Long,
    private val couponSlaveId: Long,
    private val couponUsingStartTime: Long?,
    private val couponDialogBehavior: CouponDialogBehavior,
    private val couponType: CouponType,
) {

    /**
     * The message is read once for each getBehavior call; onDismiss runs after navigation or when
     * the negative button is pressed.
     */
    interface CouponDialogBehavior {
        fun onDismiss()
        val message: String
    }

    /**
     * Shipping and e-coupons open the product list, while custom and gift coupons open the detail
     * screen with different origin values; any other type does nothing, so a button wired to this
     * only triggers onDismiss.
     */
    private fun openCouponRoute() {
        when (couponType) {
            CouponType.SHIPPING_COUPON,
            CouponType.ECOUPON -> {
                NyRouteDestinations.toCouponProductActivity(
                    CouponProductActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        from = CouponProductFrom.MY_COUPON
                    )
                ).navigate(context)
            }
            CouponType.CUSTOM -> {
                NyRouteDestinations.toCouponDetailActivity(
                    CouponDetailActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        from = CouponDetailFrom.ECOUPON_CUSTOM
                    )
                ).navigate(context)
            }
            CouponType.GIFT_COUPON -> {
                NyRouteDestinations.toCouponDetailActivity(
                    CouponDetailActivityArgs(
                        couponId = couponId,
                        slaveId = couponSlaveId,
                        from = CouponDetailFrom.DIRECT_GIFT_COUPON_LIST
                    )
                ).navigate(context)
            }
            else -> Unit
        }
    }

    /**
     * Holds the dialog's contents. A null button text makes showDialog skip that button, and a
     * null behavior means pressing it only closes the dialog.
     */
    data class DialogBehavior(
        var message: String? = null,
        var positiveButtonText: String? = null,
        var negativeButtonText: String? = null,
        var positiveBehavior: (() -> Unit)? = null,
        var negativeBehavior: (() -> Unit)? = null
    )

    // Builds the dialog contents; before the coupon's using start time only a single button is offered
    fun getBehavior(): DialogBehavior {
        /**
         * Every branch below sets the message from the caller and a positive label, so showDialog
         * always gets at least one button.
         */
        val behavior = DialogBehavior()
        /**
         * isExpired is false only while the current time is at or before couponUsingStartTime, so
         * this single-button branch applies to coupons whose start lies ahead.
         */
        if (!isExpired()) {
            when (couponType) {
                CouponType.ECOUPON,
                CouponType.SHIPPING_COUPON -> {
                    behavior.message = couponDialogBehavior.message
                    behavior.positiveButtonText =
                        context.getString(R.string.coupon_online_use_submit_no_use)
                    // With no action, pressing the button only closes the dialog, and
                    // couponDialogBehavior.onDismiss is not called on this path.
                    behavior.positiveBehavior = null
                    return behavior
                }
                CouponType.GIFT_COUPON -> {
                    behavior.message = couponDialogBehavior.message
                    behavior.positiveButtonText =
                        context.getString(R.string.coupon_point_exchange_success_giftcoupon_checkdetail)
                    // Navigation runs before onDismiss, so the route starts from the still-valid
                    // context.
                    behavior.positiveBehavior = {
                        openCouponRoute()
                        couponDialogBehavior.onDismiss()
                    }
                    return behavior
                }
                else -> {
                    behavior.message = couponDialogBehavior.message
                    behavior.positiveButtonText =
                        context.getString(R.string.coupon_online_use_submit_no_use)
                    behavior.positiveBehavior = null
                    return behavior
                }
            }
        } else {
            // This is reached once the start time has passed or is null. It offers a use button
            // that navigates and a decline button that only calls onDismiss.
            when (couponType) {
                CouponType.ECOUPON,
                CouponType.SHIPPING_COUPON -> {
                    behavior.message = couponDialogBehavior.message
                    behavior.positiveButtonText =
                        context.getString(R.string.coupon_point_exchange_success_coupon_use)
                    behavior.positiveBehavior = {
                        openCouponRoute()
                        couponDialogBehavior.onDismiss()
                    }
                    behavior.negativeButtonText =
                        context.getString(R.string.coupon_point_exchange_success_coupon_not_use)
                    // A bound reference, so the decline button calls the same onDismiss hook as
                    // the positive path but without navigating.
                    behavior.negativeBehavior = couponDialogBehavior::onDismiss
                    return behavior
                }
                CouponType.GIFT_COUPON -> {
                    behavior.message = couponDialogBehavior.message
                    behavior.positiveButtonText =
                        context.getString(R.string.coupon_point_exchange_success_giftcoupon_use_v2)
                    behavior.positiveBehavior = {
                        openCouponRoute()
                        couponDialogBehavior.onDismiss()
                    }
                    behavior.negativeButtonText =
                        context.getString(R.string.coupon_point_exchange_success_gift_not_use_v2)
                    behavior.negativeBehavior = couponDialogBehavior::onDismiss
                    return behavior
                }
                else -> {
                    behavior.message = couponDialogBehavior.message
                    behavior.positiveButtonText =
                        context.getString(R.string.coupon_point_exchange_success_coupon_use)
                    behavior.positiveBehavior = {
                        openCouponRoute()
                        couponDialogBehavior.onDismiss()
                    }
                    behavior.negativeButtonText =
                        context.getString(R.string.coupon_point_exchange_success_coupon_not_use)
                    behavior.negativeBehavior = couponDialogBehavior::onDismiss
                    return behavior
                }
            }
        }
    }

    private fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * A null start time counts as 0, so any real clock value makes this true. For example, a start
     * of 1,000 and a current time of 2,000 gives true, which selects the two-button branch.
     */
    private fun isExpired(): Boolean {
        val now = getCurrentTimeMillis()
        return now > (couponUsingStartTime ?: 0)
    }

    /**
     * getBehavior is evaluated here, so the time check reflects the moment the dialog is shown,
     * not when this object was built.
     */
    fun showDialog() {
        val behavior = getBehavior()
        // Since the dialog is not cancelable, back presses and outside touches do nothing, and
        // only a button can close it.
        AlertDialog.Builder(context).setCancelable(false).apply {
            // A null message is shown as empty text rather than omitting the message area.
            setMessage(behavior.message ?: "")
            behavior.positiveButtonText?.let {
                // AlertDialog dismisses itself after this handler returns, so the behavior does
                // not need to close the dialog.
                setPositiveButton(it) { di: DialogInterface, i ->
                    behavior.positiveBehavior?.invoke()
                }
            }
            behavior.negativeButtonText?.let {
                setNegativeButton(it) { di: DialogInterface, i ->
                    behavior.negativeBehavior?.invoke()
                }
            }
        }.show()
    }
}
