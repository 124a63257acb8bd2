package com.torlanix.module.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.base.mvvm.SingleLiveEvent
import com.torlanix.data.model.login.LoginExpressWithAccessTokenResponse
import com.torlanix.memberzone.PasswordSettingRepository
import kotlinx.coroutines.launch

/** The login screen's state: each login attempt posts the server's answer once (null when the request failed). */
class LoginMainActivityViewModel(
    private val mainRepo: LoginMainActivityRepo,
    private val passwordSettingRepo: PasswordSettingRepository,
) : ViewModel() {
    private val _loginResult = SingleLiveEvent<LoginExpressWithAccessTokenResponse?>()
    val loginResult: LiveData<LoginExpressWithAccessTokenResponse?> = _loginResult

    fun login(accessToken: String) {
        viewModelScope.launch { _loginResult.value = mainRepo.loginExpress(accessToken) }
    }
}
