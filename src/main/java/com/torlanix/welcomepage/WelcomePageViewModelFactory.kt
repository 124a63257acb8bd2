/*
 * Builds a WelcomePageViewModel for ViewModelProvider by creating a fresh repository, custom UI
 * use case, currency rate manager and install referrer receiver from the given Context on every
 * create call.
 */
package com.torlanix.welcomepage

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.base.utils.currencyrate.UpdateCurrencyRateManager
import com.torlanix.cpdl.CpdlInstallReferrerReceiver
import com.torlanix.customui.CustomUIRepo
import com.torlanix.customui.CustomUIUseCase
import java.util.Objects

class WelcomePageViewModelFactory internal constructor(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true when modelClass is WelcomePageViewModel or one of its supertypes; any other
        // class reaches the exception below.
        return if (modelClass.isAssignableFrom(WelcomePageViewModel::class.java)) {
            WelcomePageViewModel(
                WelcomePageRepoV2(context),
                CustomUIUseCase(CustomUIRepo(context)),
                UpdateCurrencyRateManager(context),
                CpdlInstallReferrerReceiver(Objects.requireNonNull(context.applicationContext)),
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
