/*
 * Shows the coupon filter options as a Compose bottom sheet. Option taps, submit and clear go to a
 * CouponFilterSheetViewModel built by CouponPointExchangeViewModelFactory. That view model is
 * scoped to the parent fragment or activity, so the sheet works on the same instance as its host.
 * Close only dismisses the sheet.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSheetViewModel
import com.torlanix.module.coupon.uiv2.main.filter.compose.CouponFilterDialogContent
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModelFactory
import com.torlanix.theme.setThemedContent

class CouponFilterBottomSheetFragment : NyBottomSheetDialogFragment() {
    // Shared with the parent fragment, or the activity when there is none
    private val viewModel: CouponFilterSheetViewModel by viewModels(
        ownerProducer = { parentFragment ?: requireActivity() },
        factoryProducer = { CouponPointExchangeViewModelFactory(requireContext()) }
    )

    override fun setContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Width fills the sheet while height wraps the Compose content, so the sheet is only as
        // tall as its options.
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setThemedContent {
                // Only the top corners are rounded, using cornerRadius; the bottom edges stay
                // square.
                val modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = cornerRadius,
                            topEnd = cornerRadius
                        )
                    )
                // Clear resets the groups through refreshOptionGroups and keeps the sheet open;
                // submit does not dismiss it here either.
                CouponFilterDialogContent(
                    modifier = modifier,
                    optionGroups = viewModel.optionGroups.value,
                    onClickOption = { viewModel.selectOption(it) },
                    onSubmit = { viewModel.submit() },
                    onClear = { viewModel.refreshOptionGroups() },
                    onClose = { dismiss() }
                )
            }
        }
    }

    companion object
}
