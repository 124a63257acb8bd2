/*
 * Contract a coupon module implements so other code can reach its helper, its page URLs, a point
 * exchange view model and its setup step without depending on the module itself.
 */
package com.torlanix.base.modulecontract.coupon

import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import com.torlanix.base.modulecontract.ModuleApplication

interface CouponApplication : ModuleApplication {

    fun getCouponHelper(): ICouponHelper

    fun getCouponListUrl(): String

    fun getStoreCouponUrl(): String

    fun getGiftCouponUrl(): String

    fun getCouponHelpUrl(): String

    /**
     * The return type is nullable, so callers must cope with getting no view model.
     */
    fun createPointExchangeViewModel(
        context: Context,
        viewModelStoreOwner: ViewModelStoreOwner
    ): PointExchangeViewModel?

    fun setUpCoupon(context: Context)

    companion object {
        const val COUPON_SELECT_STORE_WEB_VIEW_COUPON = "arg_coupon_select_store_web_view_coupon"
    }
}
