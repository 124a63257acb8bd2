/*
 * Shows the sort picker content in a bottom sheet with rounded top corners. The current sort
 * travels in the fragment arguments as the enum's name and is read back through `selectedSort`.
 * Choosing a row hands the sort to the listener and then dismisses the sheet, while the close icon
 * dismisses it without calling the listener.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.tabbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp

import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.theme.setThemeContent

private val CornerRadius = 16.dp

class CouponPointExchangeOrderDialog : NyBottomSheetDialogFragment() {

    /**
     * Nullable; while it is null, picking a sort only closes the sheet.
     */
    private var sortSelectedListener: ((PointExchangeCouponSort) -> Unit)? = null

    fun setSortSelectedListener(listener: ((PointExchangeCouponSort) -> Unit)?) {
        sortSelectedListener = listener
    }

    // Falls back to PointAsc when no valid sort name was passed in the arguments
    val selectedSort: PointExchangeCouponSort
        get() = arguments?.getString(KEY_SELECTED_SORT)
            ?.let { key ->
                PointExchangeCouponSort.entries.firstOrNull { it.name == key }
            }
            ?: PointExchangeCouponSort.PointAsc

    override fun setContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context).apply {
        // Full width and wrap-content height make the sheet only as tall as the header plus its
        // rows.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        setThemeContent {
            CouponPointExchangeOrderContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(topStart = CornerRadius, topEnd = CornerRadius),
                    ),
                sorts = PointExchangeCouponSort.entries,
                sort = selectedSort,
                onSortChange = { sort ->
                    sortSelectedListener?.invoke(sort)
                    dismiss()
                },
                onClose = { dismiss() },
            )
        }
    }

    companion object {
        private const val KEY_SELECTED_SORT = "selectedSort"

        fun newInstance(selectedSort: PointExchangeCouponSort): CouponPointExchangeOrderDialog =
            CouponPointExchangeOrderDialog().apply {
                arguments = Bundle().apply {
                    // Only the name is stored; for example, PointAsc is saved as "PointAsc", which
                    // `selectedSort` matches back to the same entry.
                    putString(KEY_SELECTED_SORT, selectedSort.name)
                }
            }
    }
}
