/*
 * Inflates the regular-order instruction layout into a bottom sheet whose height is fixed at 80%
 * of the display height, and wires a close view that dismisses the sheet.
 */
package com.torlanix.product.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torlanix.R
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment

class RegularOrderInstructionBottomSheetFragment : NyBottomSheetDialogFragment() {

    override fun setContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.regular_order_instruction_bottom_sheet, container, false)
        val screenHeight = inflater.context.resources.displayMetrics.heightPixels
        // The height is truncated by toInt, for example a 2000-pixel display gives 1600 and a
        // 2001-pixel display gives 1600 as well.
        val windowHeight = (screenHeight * 0.8).toInt()
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
        view.findViewById<View>(R.id.regular_order_instruction_close).setOnClickListener {
            dismiss()
        }
        return view
    }

    companion object {
        @JvmField
        val theme = THEME
    }
}
