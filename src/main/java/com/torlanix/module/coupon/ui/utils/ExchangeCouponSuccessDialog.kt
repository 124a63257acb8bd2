/*
 * Builds and shows the success dialog for an exchange, picking the button set by the coupon's gift
 * flag. Every button's action is handed back to the caller through one of the two behaviour
 * interfaces. Only the non-gift branch refreshes, through a dismiss listener.
 */
package com.torlanix.module.coupon.ui.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon

/**
 * Tells the member an exchange went through. A gift coupon offers its shopping cart, its detail or
 * the gift list; another coupon offers the member's coupons, and the list refreshes when it closes.
 */
class ExchangeCouponSuccessDialog(
    private val context: Context,
    private val coupon: Coupon,
    private val normalCouponBehavior: NormalCouponBehavior,
    private val giftCouponBehavior: GiftCouponBehavior,
) {
    /**
     * The caller's actions for the gift branch, one per button, plus the text to show.
     */
    interface GiftCouponBehavior {
        fun onGiftCouponListClick()
        /**
         * A null or blank result falls back to the standard exchange-success message.
         */
        fun getMessage(): String?
        fun onShoppingCartClick()
        /**
         * Called from the neutral button.
         */
        fun onCouponDetailClick()
    }

    /**
     * The caller's actions for the non-gift branch.
     */
    interface NormalCouponBehavior {
        /**
         * Called from the positive button; onRefresh still follows when the dialog closes.
         */
        fun onCouponListClick()
        /**
         * Called on every close of the non-gift dialog, whether from either button or from back.
         */
        fun onRefresh()
    }

    /**
     * Each call builds and shows a new dialog, so calling it twice shows two dialogs.
     */
    fun show() {
        if (coupon.isGiftType) {
            // The gift branch sets no dismiss listener, so closing it without a button runs none
            // of the behaviour callbacks.
            AlertDialog.Builder(context)
                .setMessage(giftCouponBehavior.getMessage()?.takeIf { it.isNotBlank() } ?: context.getString(R.string.coupon_point_exchange_success_msg))
                .setPositiveButton(R.string.coupon_point_exchange_success_giftcoupon_use_v2) { _, _ -> giftCouponBehavior.onShoppingCartClick() }
                .setNeutralButton(R.string.coupon_point_exchange_success_giftcoupon_checkdetail) { _, _ -> giftCouponBehavior.onCouponDetailClick() }
                .setNegativeButton(R.string.coupon_point_exchange_success_gift_not_use_v2) { _, _ -> giftCouponBehavior.onGiftCouponListClick() }
                .show()
        } else {
            // The negative button has no handler and only closes the dialog, and the dismiss
            // listener then runs onRefresh.
            AlertDialog.Builder(context)
                .setMessage(R.string.coupon_point_exchange_success_msg)
                .setPositiveButton(R.string.coupon_point_exchange_success_coupon_use) { _, _ -> normalCouponBehavior.onCouponListClick() }
                .setNegativeButton(R.string.coupon_point_exchange_success_coupon_not_use, null)
                .setOnDismissListener { normalCouponBehavior.onRefresh() }
                .show()
        }
    }
}
