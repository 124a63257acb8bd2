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

    /** Asks to confirm using the coupon in a store now: [message], with [storeMsg] (where to use it) below when not empty; confirming runs [onConfirm] with the button. */
    fun showConfirmDialog(context: Context, message: String, storeMsg: String, onConfirm: (View) -> Unit) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(message)
            .setMessage(storeMsg.ifEmpty { null })
            .setPositiveButton(R.string.coupon_dialog_confirm_use, null)
            .setNegativeButton(R.string.coupon_dialog_cancel, null)
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            dialog.dismiss()
            onConfirm(it)
        }
    }

    /** [showConfirmDialog] under the name the classic detail calls. */
    fun showConfirmUseDialog(context: Context, msg: String, info: String, onConfirm: View.OnClickListener) =
        showConfirmDialog(context, msg, info, onConfirm::onClick)
}

/** A coupon message with one OK button. */
fun Context.showCouponDialog(message: String, onOk: DialogInterface.OnClickListener): Dialog =
    AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.coupon_dialog_ok, onOk).create()
