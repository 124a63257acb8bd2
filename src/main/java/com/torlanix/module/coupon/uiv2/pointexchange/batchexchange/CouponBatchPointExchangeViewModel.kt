/*
 * Runs a batch point exchange for one coupon and exposes its progress to a Compose screen as
 * observable state. exchangeBatch does nothing until setTargetState has supplied a target; the
 * repo call then runs in viewModelScope while loading is true. Outcomes land in two separate
 * states: result holds what the exchange produced, and event holds a one-shot UI instruction such
 * as a dialog or dismissal, which consumers reset with clearEvent and clearResult once handled.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.data.ReturnCodeType
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeResult
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeTarget
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.CouponBatchPointExchangeEvent
import kotlinx.coroutines.launch

internal class CouponBatchPointExchangeViewModel(
    private val repo: CouponBatchPointExchangeRepo
) : ViewModel() {

    private val _target = mutableStateOf<BatchPointExchangeTarget?>(null)
    val target: State<BatchPointExchangeTarget?>
        get() = _target

    private val _loading = mutableStateOf(false)
    val loading: State<Boolean>
        get() = _loading

    private val _event: MutableState<CouponBatchPointExchangeEvent> =
        mutableStateOf(CouponBatchPointExchangeEvent.Nothing)
    val event: State<CouponBatchPointExchangeEvent>
        get() = _event

    private val _result: MutableState<BatchPointExchangeResult> =
        mutableStateOf(BatchPointExchangeResult.Nothing)
    val result: State<BatchPointExchangeResult>
        get() = _result

    fun exchangeBatch(amount: Int) {
        // Without a target the call returns early, leaving loading false and emitting no event.
        val target = _target.value ?: return

        _loading.value = true
        viewModelScope.launch {
            @Suppress("TooGenericExceptionCaught")
            try {
                val response = repo.redeemPointExchangeBatch(
                    couponId = target.couponId,
                    amount = amount,
                    exchangeChannel = target.exchangeChannel.value
                )
                // Only the API0001 return code counts as success; any other code leaves result
                // unchanged and shows the server message in a failed dialog, using an empty string
                // when the message is null.
                if (response.returnCode == ReturnCodeType.API0001.toString()) {
                    _result.value = BatchPointExchangeResult.Success(target.couponId)
                    _event.value = CouponBatchPointExchangeEvent.Dismiss
                } else {
                    _event.value = CouponBatchPointExchangeEvent.ShowFailedDialog(
                        message = response.message.orEmpty()
                    )
                }
            } catch (e: Throwable) {
                // Any thrown error is passed to the shared handler, then reported as Failed with a
                // dismissal, unlike a non-success code, which keeps the view open with a dialog.
                ApiErrorHandler.handle(e)
                _result.value = BatchPointExchangeResult.Failed
                _event.value = CouponBatchPointExchangeEvent.Dismiss
            } finally {
                // Runs after success, failure or an exception, so loading does not stay true once
                // the request ends.
                _loading.value = false
            }
        }
    }

    fun showConfirmDialog(amount: Int) {
        _event.value = CouponBatchPointExchangeEvent.ShowConfirmDialog(quantity = amount)
    }

    /**
     * Produces the same Failed-plus-Dismiss outcome as the exception path without making a
     * request.
     */
    fun showFailed() {
        _result.value = BatchPointExchangeResult.Failed
        _event.value = CouponBatchPointExchangeEvent.Dismiss
    }

    fun clearEvent() {
        if (_event.value != CouponBatchPointExchangeEvent.Nothing) {
            _event.value = CouponBatchPointExchangeEvent.Nothing
        }
    }

    fun clearResult() {
        if (_result.value != BatchPointExchangeResult.Nothing) {
            _result.value = BatchPointExchangeResult.Nothing
        }
    }

    fun setTargetState(target: BatchPointExchangeTarget) {
        _target.value = target
    }
}
