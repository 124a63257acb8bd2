/*
 * Creates the point-exchange screen's ViewModels, each with a repository built from a
 * locale-adjusted application context that is computed once, when the factory is constructed. The
 * filter sheet ViewModel is paired with a PointExchangeFilterSelector.
 */
package com.torlanix.module.coupon.uiv2.pointexchange

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torlanix.core.locale.LocaleUtils
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSheetRepo
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSheetViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.filter.PointExchangeFilterSelector

class CouponPointExchangeViewModelFactory(context: Context): ViewModelProvider.Factory {
    val localizedContext = LocaleUtils.localeContext(context.applicationContext)

    /**
     * The casts hold because each branch runs only when the requested class is the created class
     * or one of its supertypes. Any other class throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(CouponPointExchangeViewModel::class.java) -> {
                CouponPointExchangeViewModel(CouponPointExchangeRepo(localizedContext)) as T
            }
            modelClass.isAssignableFrom(CouponFilterSheetViewModel::class.java) -> {
                CouponFilterSheetViewModel(
                    repo = CouponFilterSheetRepo(localizedContext),
                    selector = PointExchangeFilterSelector(),
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
