/*
 * Drives the coupon key-in screen through two Compose states: an event that the UI reacts to and
 * then clears with clearEvent, and a boolean init flag that the UI can raise and lower. A typed
 * code is redeemed right away when the member is logged in. Otherwise a login-request event
 * carrying the code is emitted, and the code can be stored in the repo with saveCode. onSubmit
 * later picks up the stored code once login has happened. Redeeming sets a loading event first,
 * then runs the repo call in viewModelScope and turns the response into a success or error event.
 */
package com.torlanix.module.coupon.uiv2.main.keyin

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.core.model.coupon.CouponType
import com.torlanix.data.ReturnCodeType
import kotlinx.coroutines.launch

class CouponKeyInViewModel(private val repo: CouponKeyInRepo) : ViewModel() {

    /**
     * The UI handles this value and then calls clearEvent, which resets it to Nothing.
     */
    private val _event = mutableStateOf<CouponKeyInEvent>(CouponKeyInEvent.Nothing)
    val event: State<CouponKeyInEvent> = _event

    private val _initState = mutableStateOf(false)
    val initState: State<Boolean> = _initState

    // Takes the stored code once the member is logged in, then clears it
    fun onSubmit() {
        val couponCode = repo.currentCode()
        // An empty stored code means there is nothing to redeem. When logged out, the stored code
        // is left in place.
        if (repo.isLoggedIn() && couponCode.isNotEmpty()) {
            takeCouponWithCode(couponCode)
            // The code is cleared as soon as the request is launched, whatever the request's
            // outcome.
            repo.clearCode()
        }
    }

    fun requestInitState() {
        _initState.value = true
    }

    fun clearInitState() {
        _initState.value = false
    }

    fun clearEvent() {
        _event.value = CouponKeyInEvent.Nothing
    }

    fun saveCode(code: String) {
        repo.saveCode(code)
    }

    fun takeCouponWithCode(code: String) {
        val isLoggedIn = repo.isLoggedIn()
        if (!isLoggedIn) {
            // No request is sent. The code travels in the event so the UI can resume after login.
            _event.value = CouponKeyInEvent.RequestLoginToCollectCoupon(code)
            return
        }
        // This is set before the coroutine starts, so the UI can show progress while the call
        // runs.
        _event.value = CouponKeyInEvent.ShowTakingCoupon
        viewModelScope.launch {
            try {
                val response = repo.takeCoupon(code)

                // Any return code other than API0001 counts as an error. A null message becomes an
                // empty dialog text.
                if ((ReturnCodeType.API0001).toString() != response.returnCode) {
                    _event.value = CouponKeyInEvent.ShowErrorDialog(response.message ?: "")
                    return@launch
                }

                val memberCouponSetupItem = response.memberCouponSetupItem
                // When the setup item or its type is missing, the type falls back to
                // CouponType.All, both ids fall back to 0L, and the start time stays null.
                val couponType = CouponType.from(memberCouponSetupItem?.eCouponType) ?: CouponType.All
                val message = response.message ?: ""
                val couponId: Long = memberCouponSetupItem?.eCouponId ?: 0L
                val couponSlaveId: Long = memberCouponSetupItem?.eCouponSlaveId ?: 0L
                val usingStartTime: Long? = memberCouponSetupItem?.usingStartDateTime?.timeLong
                _event.value =
                    CouponKeyInEvent.TakeCouponSuccess(
                        message,
                        couponId,
                        couponSlaveId,
                        usingStartTime,
                        couponType
                    )
            } catch (e: Throwable) {
                // This path sets no new event.
                ApiErrorHandler.handle(e)
            }
        }
    }
}
