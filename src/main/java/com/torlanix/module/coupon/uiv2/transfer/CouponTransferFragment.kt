/*
 * Shows a dialog asking for a phone number and sends the coupon to it through CouponApiClient. The
 * coupon ids and the ticket info arrive in the arguments set by newInstance, and the positive
 * button reads them back. The request runs on the hosting activity's scope, so it goes on after
 * the dialog closes. On the success code the toast says so and the activity finishes.
 */
package com.torlanix.module.coupon.uiv2.transfer

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.torlanix.base.api.CouponApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfo
import kotlinx.coroutines.launch

/** Gives the member's coupon to another member, found by phone number; the server's answer shows as a toast. */
class CouponTransferFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val phone = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            setHint(R.string.coupon_transfer_phone_hint)
        }
        @Suppress("DEPRECATION")
        val info = args.getParcelable<CouponTicketViewInfo>(ARG_INFO)
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.coupon_transfer_title, info?.title.orEmpty()))
            .setView(phone)
            .setPositiveButton(R.string.coupon_transfer_submit) { _, _ -> transfer(args.getLong(ARG_COUPON_ID), args.getLong(ARG_SLAVE_ID), phone.text.toString()) }
            .setNegativeButton(R.string.coupon_dialog_cancel, null)
            .create()
    }

    private fun transfer(couponId: Long, slaveId: Long, phone: String) {
        // Both are taken before launching, while the fragment is still attached; the dialog closes
        // on the button press, after which requireContext would throw.
        val context = requireContext().applicationContext
        val host = requireActivity()
        host.lifecycleScope.launch {
            // Any thrown exception is kept in the result rather than escaping the coroutine.
            val result = runCatching { CouponApiClient.transferCoupon(NyConfigV2.shopId, couponId, slaveId, phone, "") }
            val answer = result.getOrNull()
            // The message falls through in order: the done string on "API0001", else the server's
            // message, else the exception's localized message or its text. It is empty when the
            // server answers with another code and no message.
            val message = if (answer?.returnCode == "API0001") context.getString(R.string.coupon_transfer_done) else answer?.message ?: result.exceptionOrNull()?.let { it.localizedMessage ?: it.toString() }.orEmpty()
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Only the success code closes the host activity; on any failure it stays open.
            if (answer?.returnCode == "API0001") host.finish()
        }
    }

    companion object {
        private const val ARG_INFO = "info"
        private const val ARG_COUPON_ID = "couponId"
        private const val ARG_SLAVE_ID = "slaveId"
        private const val ARG_GIFT_EXCHANGED = "isGiftExchanged"

        /** [isGiftExchanged]: a gift coupon exchanged for points. */
        @JvmStatic
        fun newInstance(info: CouponTicketViewInfo, couponId: Long, slaveId: Long?, isGiftExchanged: Boolean) = CouponTransferFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_INFO, info)
                putLong(ARG_COUPON_ID, couponId)
                // A null slave id is stored as 0, so transfer receives 0 rather than null.
                putLong(ARG_SLAVE_ID, slaveId ?: 0)
                putBoolean(ARG_GIFT_EXCHANGED, isGiftExchanged)
            }
        }
    }
}
