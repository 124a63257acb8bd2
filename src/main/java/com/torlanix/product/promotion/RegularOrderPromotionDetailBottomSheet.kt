/*
 * Shows a regular-order promotion in a bottom sheet rendered with Compose. show stores the
 * promotion as a Parcelable argument and displays the sheet under a fixed tag. setContentView
 * reads the promotion back and passes it to the themed content, along with callbacks that open a
 * sale page or dismiss the sheet, in a view sized to 80% of the display height.
 */
package com.torlanix.product.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.theme.setContentWithTheme
import com.torlanix.utils.ActivityNavUtils

class RegularOrderPromotionDetailBottomSheet : NyBottomSheetDialogFragment() {

    override fun setContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws IllegalStateException when the argument is missing, so the sheet has to be
        // created through show.
        val promotion = arguments?.getParcelable<RegularOrderPromotionUiState>(ARG_PROMOTION)
            ?: error("Fragment $this has null promotion argument")
        val windowHeight =
            (inflater.context.resources.displayMetrics.heightPixels * 0.8).toInt()
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
            // Disposes the composition when the lifecycle of the view tree is destroyed, which
            // ties it to the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContentWithTheme {
                RegularOrderPromotionDetailBottomSheetContent(
                    promotion = promotion,
                    onSalePageClick = ::openSalePage,
                    onDismiss = ::dismiss,
                )
            }
        }
    }

    private fun openSalePage(salePageId: Long) {
        // The Long ID is narrowed by toInt, which keeps only the low 32 bits, for example
        // 4294967297 becomes 1.
        ActivityNavUtils.navigateToSalePage(requireContext(), salePageId.toInt())
    }

    companion object {
        @JvmField
        val theme = THEME

        @JvmStatic
        fun show(fragmentManager: FragmentManager, promotion: RegularOrderPromotionUiState) {
            RegularOrderPromotionDetailBottomSheet()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_PROMOTION, promotion)
                    }
                }
                .show(fragmentManager, TAG)
        }

        private const val ARG_PROMOTION =
            "com.torlanix.product.promotion.RegularOrderPromotionDetailBottomSheet.promotion"
        private const val TAG = "RegularOrderPromotionDetailBottomSheet"
    }
}
