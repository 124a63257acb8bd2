/*
 * Builds platform AlertDialogs for confirm, one-button and two-button prompts. The shorter
 * overloads fill in defaults and delegate, so title, cancelability and dismiss handling all meet
 * in the nine-argument showTwoButtonDialog. Only createConfirmDialog returns its dialog unshown;
 * the others show theirs at once.
 */
package com.torlanix.base.views.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

object DialogUtils {
    /** A dialog with a title, a message, OK (runs [listener]) and Cancel. */
    @JvmStatic
    fun createConfirmDialog(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?): Dialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    /**
     * Has no title and no dismiss listener. Its arguments run in a different order from the full
     * overload, which takes cancelable after the buttons.
     */
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        message: String,
        cancelable: Boolean,
        positive: String,
        positiveListener: DialogInterface.OnClickListener?,
        negative: String,
        negativeListener: DialogInterface.OnClickListener?,
    ) = showTwoButtonDialog(context, null, message, positive, positiveListener, negative, negativeListener, cancelable, null)

    /** A titled two-button dialog; [onDismiss] runs however it closes. */
    @JvmStatic
    fun showTwoButtonDialog(
        context: Context,
        title: String?,
        message: String,
        positive: String,
        positiveListener: DialogInterface.OnClickListener?,
        negative: String,
        negativeListener: DialogInterface.OnClickListener?,
        cancelable: Boolean,
        onDismiss: DialogInterface.OnDismissListener?,
    ) {
        // A null title leaves the dialog without a title area. With cancelable false, back and
        // outside taps do not close the dialog, while a button tap still dismisses it and fires
        // onDismiss.
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener)
            .setOnDismissListener(onDismiss).show()
    }

    /** A message with one button, which runs [listener]. */
    @JvmStatic
    fun showOneButtonDialog(context: Context, message: String, cancelable: Boolean, positive: String, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable).setPositiveButton(positive, listener).show()
    }

    /**
     * The dialog is cancelable, and its one button uses the platform's OK label.
     */
    @JvmStatic
    fun showAlertDialog(context: Context, message: String, listener: DialogInterface.OnClickListener?) =
        showOneButtonDialog(context, message, true, context.getString(android.R.string.ok), listener)
}
