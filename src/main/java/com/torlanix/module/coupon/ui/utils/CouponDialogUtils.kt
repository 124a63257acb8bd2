package com.torlanix.module.coupon.ui.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.torlanix.module.coupon.R

/** The coupon screens' dialogs. */
class CouponDialogUtils {
    fun interface OnGiftCouponExchangeClickListener {
        fun onExchangeClick(isUseOnline: Boolean)
    }

    /** Asks where an exchanged gift coupon will be used: online (first item) or in a store. */
    fun createGiftCouponExchangeDialog(context: Context, listener: OnGiftCouponExchangeClickListener): Dialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.coupon_exchange_channel_title)
            .setItems(arrayOf(context.getString(R.string.coupon_exchange_channel_online), context.getString(R.string.coupon_exchange_channel_offline))) { _, which ->
                listener.onExchangeClick(which == 0)
            }
            .create()

    /** Asks to confirm using the coupon in a store now: [msg] with the use [info]; confirming runs [onConfirm]. */
    fun showConfirmUseDialog(context: Context, msg: String, info: String, onConfirm: View.OnClickListener) {
        AlertDialog.Builder(context)
            .setTitle(msg)
            .setMessage(info)
            .setPositiveButton(R.string.coupon_dialog_confirm_use) { _, _ -> onConfirm.onClick(null) }
            .setNegativeButton(R.string.coupon_dialog_cancel, null)
            .show()
    }
}

/** A coupon message with one OK button. */
fun Context.showCouponDialog(message: String, onOk: DialogInterface.OnClickListener): Dialog =
    AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.coupon_dialog_ok, onOk).create()
