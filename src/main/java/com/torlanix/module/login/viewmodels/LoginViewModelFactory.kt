/*
 * Supplies LoginMainActivityViewModel to ViewModelProvider, constructing it with the two
 * repositories given to this factory. Any other requested class is rejected.
 */
package com.torlanix.module.login.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.memberzone.PasswordSettingRepository
import com.torlanix.module.login.LoginMainActivityRepo
import com.torlanix.module.login.LoginMainActivityViewModel

class LoginViewModelFactory(
    private val mainRepo: LoginMainActivityRepo,
    private val passwordSettingRepo: PasswordSettingRepository,
) :
    ViewModelProvider.Factory {

    /**
     * The cast is unchecked because T is erased at runtime; the isAssignableFrom test above
     * decides that the built instance fits the requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(LoginMainActivityViewModel::class.java) -> {
                LoginMainActivityViewModel(
                    mainRepo = mainRepo,
                    passwordSettingRepo = passwordSettingRepo,
                ) as T
            }

            else -> {
                // error throws IllegalStateException, so asking this factory for any other
                // ViewModel fails at creation time.
                error("The requested VM not bound")
            }
        }
    }
}
