/*
 * Supplies ViewModelProvider with a CouponBatchPointExchangeViewModel built on a new repo.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.batchexchange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class CouponBatchPointExchangeViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Passes for the view model class or any supertype of it, so the cast to T holds.
            modelClass.isAssignableFrom(CouponBatchPointExchangeViewModel::class.java) ->
                CouponBatchPointExchangeViewModel(
                    repo = CouponBatchPointExchangeRepo()
                ) as T

            else -> {
                // Any other requested class fails here, with its name in the message.
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
