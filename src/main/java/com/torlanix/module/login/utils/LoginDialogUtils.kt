/*
 * Shows non-cancelable AlertDialogs for the login screens and reports with a Boolean whether a
 * dialog was shown. Each show method first passes its context through getValidContext and returns
 * false when no live activity backs it. The wrapper methods fill in fixed title or button labels
 * from string resources and then delegate to showDialog, which builds and shows the dialog.
 * showDialog checks the context again, so it can also be called directly.
 */
package com.torlanix.module.login.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.torlanix.base.utils.ContextUtils
import com.torlanix.base.utils.StringUtils
import com.torlanix.module.login.R

object LoginDialogUtils {

    /**
     * @param context Activity Context
     */
    @JvmStatic
    fun showVerifyFailedDialog(
        context: Context?,
        msg: String,
        posListener: DialogInterface.OnClickListener,
    ): Boolean {
        // The context is checked before getString is called, so resource strings are never read
        // through a context whose activity is finishing or destroyed.
        val dialogContext = getValidContext(context) ?: return false
        return showDialog(
            dialogContext,
            dialogContext.getString(R.string.reset_password_verify_failed_popup_title),
            msg,
            dialogContext.getString(R.string.reset_password_verify_failed_popup_i_know),
            posListener,
            "",
            null,
            null,
        )
    }

    /**
     * @param context Activity Context
     */
    @JvmStatic
    fun showDialog(
        context: Context?,
        title: String?,
        msg: String?,
        posClick: String?,
        posListener: DialogInterface.OnClickListener?,
        negClick: String?,
        negListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?,
    ): Boolean {
        val dialogContext = getValidContext(context) ?: return false
        val builder = AlertDialog.Builder(dialogContext)
        // Title and message are set only when non-empty, so passing "" or null leaves that part
        // out of the dialog.
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title)
        }

        if (!StringUtils.isEmpty(msg)) {
            builder.setMessage(msg)
        }

        // A listener decides whether a button appears at all; the label only falls back to a
        // default when it is empty. For example, posClick null with a listener gives a button
        // labeled with the shared ok string, while posClick "Retry" with a null listener gives no
        // button.
        if (posListener != null) {
            builder.setPositiveButton(
                if (StringUtils.isEmpty(posClick)) {
                    dialogContext.getString(com.torlanix.R.string.ok)
                } else {
                    posClick
                },
                posListener,
            )
        }

        if (negListener != null) {
            builder.setNegativeButton(
                if (StringUtils.isEmpty(negClick)) {
                    dialogContext.getString(com.torlanix.R.string.cancel)
                } else {
                    negClick
                },
                negListener,
            )
        }

        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener)
        }

        // With cancelable off, the back key and outside touches do not cancel the dialog, so
        // cancelListener only fires if cancel() is called on the dialog.
        builder.setCancelable(false)
        builder.show()
        // true means show() was called, not that the user has answered; the result arrives later
        // through the listeners.
        return true
    }

    /**
     * @param context Activity Context
     */
    @JvmStatic
    fun showMessageDialog(
        context: Context?,
        msg: String?,
        posListener: DialogInterface.OnClickListener?,
    ): Boolean {
        val dialogContext = getValidContext(context) ?: return false
        // The empty title leaves the dialog untitled; a null posListener still gets an OK button that
        // only dismisses.
        return showDialog(dialogContext, "", msg, dialogContext.getString(com.torlanix.R.string.ok), posListener ?: DialogInterface.OnClickListener { _, _ -> }, "", null, null)
    }

    /**
     * @param context Activity Context
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context?,
        title: String?,
        msg: String?,
        posListener: DialogInterface.OnClickListener?,
        negListener: DialogInterface.OnClickListener?,
    ): Boolean {
        // Both labels come from login-module resources, but a button is still left out when its
        // listener is null, as showDialog decides.
        val dialogContext = getValidContext(context) ?: return false
        return showDialog(
            dialogContext,
            title,
            msg,
            dialogContext.getString(R.string.login_process_confirm),
            posListener,
            dialogContext.getString(R.string.login_process_cancel),
            negListener,
            null,
        )
    }

    /**
     * @param context Activity Context
     */
    @JvmStatic
    fun showPasswordForgetDialog(
        context: Context?,
        title: String?,
        msg: String?,
        posListener: DialogInterface.OnClickListener?,
        negListener: DialogInterface.OnClickListener?,
    ): Boolean {
        val dialogContext = getValidContext(context) ?: return false
        return showDialog(
            dialogContext,
            title,
            msg,
            dialogContext.getString(R.string.login_password_forget_passwd_yes),
            posListener,
            dialogContext.getString(R.string.login_password_forget_passwd_no),
            negListener,
            null,
        )
    }

    /**
     * @param context Activity Context
     */
    @JvmStatic
    fun showOkCancelDialog(
        context: Context?,
        msg: String?,
        posListener: DialogInterface.OnClickListener?,
    ): Boolean {
        // The dialog is untitled, and its labels come from the shared ok and cancel resources
        // rather than login-module ones.
        val dialogContext = getValidContext(context) ?: return false
        return showDialog(
            dialogContext,
            "",
            msg,
            dialogContext.getString(com.torlanix.R.string.ok),
            posListener,
            dialogContext.getString(com.torlanix.R.string.cancel),
            null,
            null,
        )
    }

    // Returns the context only while its activity is still alive.
    fun getValidContext(context: Context?): Context? {
        if (context != null) {
            val activity: Activity? = ContextUtils.getActivity(context)
            // The original context is returned, not the resolved activity, so callers keep
            // whatever context type they passed in.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                return context
            }
        }
        return null
    }
}
