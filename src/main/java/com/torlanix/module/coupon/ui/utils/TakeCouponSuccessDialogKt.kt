@file:JvmName("TakeCouponSuccessDialogKt")

package com.torlanix.module.coupon.ui.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.torlanix.module.coupon.R

/** The take-success message with one OK button; [onClosed] runs however the dialog closes. */
fun showTakeCouponSuccessDialog(context: Context, message: String, onClosed: () -> Unit) {
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(R.string.coupon_dialog_ok, null)
        .setOnDismissListener { onClosed() }
        .show()
}
