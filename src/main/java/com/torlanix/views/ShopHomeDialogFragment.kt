/*
 * Builds a confirm dialog from the arguments that newInstance sets, and onCreateDialog reads them
 * back each time the dialog is made. Button presses go to a listener the host sets after creation,
 * and every dismissal ends with the optional dismiss callback.
 */
package com.torlanix.views

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** The shop home's present dialog: an icon, a title, the sub title over the content, a button to the present and Cancel. */
class ShopHomeDialogFragment : DialogFragment() {
    interface OnBtnClickListener {
        fun onConfirmClick()
        fun onCancelClick()
    }

    /**
     * Kept only in this instance, not in the arguments, so a fragment the system re-creates has no
     * listeners until the host sets them again.
     */
    private var onBtnClickListener: OnBtnClickListener? = null
    private var onDismissListener: (() -> Unit)? = null

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        onBtnClickListener = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Null or empty parts are dropped. A subtitle "" with content "Gift" gives "Gift", and
        // when both are present they become two lines.
        val message = listOf(args.getString(ARG_SUB_TITLE), args.getString(ARG_CONTENT)).filterNot { it.isNullOrEmpty() }.joinToString("\n")
        // Icon 0 leaves the dialog without an icon; newInstance stores 0 when it is given a null
        // icon.
        return AlertDialog.Builder(requireContext()).setTitle(args.getString(ARG_TITLE)).setMessage(message)
            .apply { if (args.getInt(ARG_ICON) != 0) setIcon(args.getInt(ARG_ICON)) }
            .setPositiveButton(args.getString(ARG_BUTTON)) { _, _ -> onBtnClickListener?.onConfirmClick() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onBtnClickListener?.onCancelClick() }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_CONTENT = "content"
        private const val ARG_SUB_TITLE = "subTitle"
        private const val ARG_BUTTON = "button"
        private const val ARG_ICON = "icon"

        @JvmStatic
        fun newInstance(title: String, content: String, subTitle: String, btn: String, icon: Int?) = ShopHomeDialogFragment().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_CONTENT to content, ARG_SUB_TITLE to subTitle, ARG_BUTTON to btn, ARG_ICON to (icon ?: 0))
        }
    }
}
