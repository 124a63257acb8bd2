/*
 * Sends a typed-in code to the take-by-code API in the caller's coroutine scope and reports the
 * outcome to the view. It runs onTaken only on success. CouponKeyInView.setPresenter assigns view,
 * and that must happen before keyIn is called.
 */
package com.torlanix.module.coupon.ui.keyin

import com.torlanix.base.api.CouponApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.ReturnCodeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Takes the coupon a code names, then tells the view and [onTaken] (the list reloads). */
class CouponKeyInPresenter(
    private val scope: CoroutineScope,
    private val typeDef: String,
    private val onTaken: () -> Unit,
) {
    lateinit var view: CouponKeyInView

    fun keyIn(code: String) {
        if (code.isBlank()) return
        scope.launch {
            val outcome = runCatching {
                CouponApiClient.setMemberECouponByCodeWithType(NyConfigV2.shopId, code.trim(), NyConfigV2.getGuid(), typeDef, NyConfigV2.appVersionCode)
            }
            val result = outcome.getOrNull()
            val taken = result?.returnCode == ReturnCodeType.API0001.toString()
            // The shown text falls back from the server message to the exception's message and
            // then to an empty string, so a call that threw still gives a toast.
            view.showResult(result?.message ?: outcome.exceptionOrNull()?.localizedMessage.orEmpty(), taken)
            if (taken) onTaken()
        }
    }
}
