/*
 * Hosts the coupon product screen by reading route arguments from the launching intent's extras
 * and handing them to CouponProductFragment as the content. In onCreate the origin in those
 * arguments decides the navigation. Opened from the shopping-cart e-coupon entry, the navigation
 * click routes through the back-press dispatcher and the bottom navigation is hidden. Otherwise
 * the bottom navigation stays visible.
 */
package com.torlanix.module.coupon.ui.product

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.torlanix.NyBottomNavigationViewUtils
import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy

class CouponProductActivity : NyBaseContentFragmentActivity() {

    // Route arguments are read from the extras of the launching intent
    val args: CouponProductActivityArgs by RouteArgsLazy(CouponProductActivityArgs::class) {
        // error() throws IllegalStateException when the intent or its extras are null, so args may
        // only be read once the launching intent is attached.
        val activity = this
        if (activity.intent != null) {
            activity.intent.extras ?: error("Activity $activity has null extras")
        } else {
            error("Activity $activity has null intent")
        }
    }

    val CouponProductFrom.isShoppingCartEcoupon: Boolean
        get() =
            this == CouponProductFrom.SHOPPING_CART_ECOUPON

    override fun createContentFragment(): Fragment {
        return CouponProductFragment.newInstance(args)
    }

    fun setupBackPressHandler(from: CouponProductFrom) {
        if (from.isShoppingCartEcoupon) {
            setNavigationClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val from = args.from
        setupBackPressHandler(from)
        // Visibility is the inverse of the back-press condition, so the two always agree for a
        // given origin.
        NyBottomNavigationViewUtils.setBottomNavigationVisible(this, !from.isShoppingCartEcoupon)
    }
}
