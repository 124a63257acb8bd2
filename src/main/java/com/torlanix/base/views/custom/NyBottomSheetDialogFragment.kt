package com.torlanix.base.views.custom

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose subclass supplies its content view, through either name of the content hook
 * (setContentView or onCreateContentView).
 */
open class NyBottomSheetDialogFragment : BottomSheetDialogFragment() {
    open fun setContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        setContentView(inflater, container, savedInstanceState)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = NyBottomSheetDialog(requireContext(), theme)

    /** The sheet's dialog, once it is created. */
    fun getBottomSheetDialog(): NyBottomSheetDialog? = dialog as? NyBottomSheetDialog

    private var dialogLayoutParams: FrameLayout.LayoutParams? = null

    /** The content's size and place in the sheet (set before the view is created). */
    fun setDialogLayoutParams(params: FrameLayout.LayoutParams) {
        dialogLayoutParams = params
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateContentView(inflater, container, savedInstanceState)?.apply { dialogLayoutParams?.let { layoutParams = it } }

    /** The sheet's dialog: whether a tap outside / back closes it, and whether it can be dragged down. */
    class NyBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        fun setCancellable(cancellable: Boolean) = setCancelable(cancellable)

        fun setDraggable(draggable: Boolean) {
            behavior.isDraggable = draggable
        }
    }

    companion object {
        /** The sheet's dialog theme. */
        @JvmField
        val THEME: Int = com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog
    }
}
