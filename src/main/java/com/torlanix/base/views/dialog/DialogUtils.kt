package com.torlanix.base.views.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogUtils {
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        message: String,
        cancelable: Boolean,
        positive: String,
        positiveListener: DialogInterface.OnClickListener?,
        negative: String,
        negativeListener: DialogInterface.OnClickListener?,
    ) {
        AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener).show()
    }

    @JvmStatic
    fun showAlertDialog(context: Context, message: String, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, listener).show()
    }
}
