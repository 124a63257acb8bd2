/*
 * Lets ViewModelProvider build MemberLoyaltyPointViewModel, passing in the repository this factory
 * was given.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import obfuscated.crypto.throwIllegalArgumentMessage

class MemberLoyaltyPointViewModelFactory(
    private val repository: MemberLoyaltyPointRepo,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts the view model's class or any supertype of it; any other class goes to the error
        // call below.
        if (modelClass.isAssignableFrom(MemberLoyaltyPointViewModel::class.java)) {
            return MemberLoyaltyPointViewModel(repository) as T
        }
        throwIllegalArgumentMessage.throwIllegalArgumentMessage("The requested VM not bound")
        return null as T
    }
}
