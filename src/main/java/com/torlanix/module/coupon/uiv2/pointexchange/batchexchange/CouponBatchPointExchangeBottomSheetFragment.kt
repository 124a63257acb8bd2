/*
 * Shows a bottom sheet where the user picks how many of one coupon to exchange for points, then
 * confirms in a dialog. The target comes from the fragment arguments and is handed to a view model
 * scoped to the parent fragment, or to the activity if there is no parent. The Compose content
 * reads the view model's loading, event and target values. Each event other than Nothing opens a
 * dialog or dismisses the sheet, and is then cleared. The chosen quantity, the confirmation and
 * the acknowledgement of a failure are all passed back to the view model as calls.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.torlanix.base.utils.LoyaltyPointFormatter
import com.torlanix.base.utils.price.PointFormatHelper
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeTarget
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.CouponBatchPointExchangeEvent
import com.torlanix.module.coupon.uiv2.pointexchange.data.defaultImageFor
import com.torlanix.theme.setThemedContent

class CouponBatchPointExchangeBottomSheetFragment : NyBottomSheetDialogFragment() {

    /**
     * 從Parent取得ViewModelOwner，沒有Parent則使用當前所在的activity作為owner
     */
    private fun getViewModelOwner(): ViewModelStoreOwner {
        // The store belongs to the parent or the activity, so the view model outlives this sheet
        // and keeps its state when the sheet is dismissed and recreated.
        return parentFragment ?: requireActivity()
    }

    /**
     * 建立對應的ViewModelFactory
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return CouponBatchPointExchangeViewModelFactory()
    }

    /**
     * 建立對應的ViewModel
     */
    private val viewModel: CouponBatchPointExchangeViewModel by viewModels(
        ownerProducer = ::getViewModelOwner,
        factoryProducer = ::createViewModelFactory
    )

    companion object {
        // Stores the target under the same "target" key that the target getter reads. Arguments
        // are restored when the fragment is recreated.
        fun newInstance(
            target: BatchPointExchangeTarget
        ): CouponBatchPointExchangeBottomSheetFragment =
            CouponBatchPointExchangeBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("target", target)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including a restore, so the shared view model's target is set
        // again from the arguments. A missing argument leaves it unchanged.
        target?.let { viewModel.setTargetState(it) }
    }

    override fun setContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(inflater.context).apply {
        // WRAP_CONTENT height lets the sheet size itself to the Compose content.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setThemedContent {
            // This value is the key of the effect below, so the effect runs again whenever loading
            // changes.
            val loading = viewModel.loading.value
            // 載入中時不可關閉或拖曳對話框
            LaunchedEffect(loading) {
                val cancelable = !viewModel.loading.value
                getBottomSheetDialog()?.setCancellable(cancelable)
                getBottomSheetDialog()?.setDraggable(cancelable)
            }
            val event = viewModel.event.value
            // The effect is keyed on the event. After a dispatch, clearEvent changes the key, so a
            // later event equal to the previous one still runs again.
            LaunchedEffect(event) {
                dispatchEvent(viewModel.event.value)
            }

            // Nothing is drawn until the target is set. The quantity picker starts at 1 and
            // reports the chosen quantity to onQuantitySelected.
            viewModel.target.value?.let { target ->
                CouponBatchPointExchangeContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(
                            topStart = DEFAULT_PADDING,
                            topEnd = DEFAULT_PADDING),
                        ),
                    imageUrl = target.imageUrl,
                    defaultImage = target.couponType.defaultImageFor(),
                    title = target.title,
                    unitPoint = target.unitPoint,
                    minQuantity = 1,
                    maxQuantity = target.maxQuantity,
                    maxLimited = target.isRedeemQtyLimited,
                    couponQuantity = target.displayRedeemQty,
                    progressBar = viewModel.loading,
                    onClickQuantitySelected = ::onQuantitySelected,
                )
            }
        }
    }

    private val target: BatchPointExchangeTarget?
        get() = arguments?.let {
            BundleCompat.getParcelable(
                it,
                "target",
                BatchPointExchangeTarget::class.java
            )
        }

    private fun dispatchEvent(event: CouponBatchPointExchangeEvent) {
        when (event) {
            CouponBatchPointExchangeEvent.Nothing -> {}
            is CouponBatchPointExchangeEvent.ShowConfirmDialog -> {
                showConfirmDialog(event.quantity)
            }
            is CouponBatchPointExchangeEvent.ShowFailedDialog -> {
                showFailedDialog(event.message)
            }

            is CouponBatchPointExchangeEvent.Dismiss -> {
                dismiss()
            }
        }

        // 事件處理完後清除
        if (event != CouponBatchPointExchangeEvent.Nothing) {
            viewModel.clearEvent()
        }
    }

    private fun onQuantitySelected(quantity: Int) {
       // No dialog opens here. It opens only when dispatchEvent receives a ShowConfirmDialog
       // event.
       viewModel.showConfirmDialog(amount = quantity)
    }

    private fun showConfirmDialog(quantity: Int) {
        // If the target is not set yet, no dialog is shown.
        val target = viewModel.target.value ?: return
        // The cost is unitPoint times quantity, converted to Int. For example, a unitPoint of 250
        // and a quantity of 3 give 750.
        val maxRedeemPoint = PointFormatHelper.formatPoint(
            target.unitPoint.times(quantity).toInt(),
        )
        val confirmMessage = getString(
            R.string.coupon_point_exchange_list_point_to_exchange,
            LoyaltyPointFormatter.format(target.totalPoint),
            maxRedeemPoint
        )
        // Discount coupons get the refundable hint on a second line.
        val message = if (target.couponType == CouponType.Discount) {
            "$confirmMessage\n${getString(R.string.coupon_point_exchange_refundable_hint)}"
        } else {
            confirmMessage
        }
        // Only the OK button starts the exchange, using the quantity from the event. Cancel has no
        // listener.
        DialogUtils.showTwoButtonDialog(
            requireContext(),
            message,
            true,
            getString(R.string.coupon_point_exchange_list_ok),
            { _, _ ->
                onConfirmExchange(quantity) },
            getString(R.string.coupon_point_exchange_list_cancel),
            null
        )
    }

    private fun showFailedDialog(message: String) {
        // Its single OK button reports back through onFailedConfirm.
        DialogUtils.showOneButtonDialog(
            requireContext(),
            message,
            false,
            getString(R.string.coupon_point_exchange_list_ok),
            { _, _ -> onFailedConfirm() }
        )
    }

    private fun onConfirmExchange(quantity: Int) {
        // Uses the quantity captured when the confirm dialog was built.
        viewModel.exchangeBatch(quantity)
    }

    private fun onFailedConfirm() {
        viewModel.showFailed()
    }
}
