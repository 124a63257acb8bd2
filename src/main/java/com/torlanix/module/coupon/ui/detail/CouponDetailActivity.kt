/*
 * Shows one coupon's detail in a DetailFragment built from the activity's route arguments, which
 * are read lazily from the intent extras. When the coupon was opened from one of three
 * shopping-cart sources, the toolbar navigation click goes to back-press handling and the bottom
 * navigation is made visible; for any other source the bottom navigation is hidden.
 */
package com.torlanix.module.coupon.ui.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torlanix.NyBottomNavigationViewUtils
import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy

class CouponDetailActivity : NyBaseContentFragmentActivity() {

    /**
     * Throws IllegalStateException on first access if the activity has no intent or no extras.
     */
    private val argsLazy: RouteArgsLazy<CouponDetailActivityArgs> = RouteArgsLazy(CouponDetailActivityArgs::class) {
        if (intent != null) {
            intent.extras ?: throw IllegalStateException("Activity $this has null extras")
        } else {
            throw IllegalStateException("Activity $this has null intent")
        }
    }
    val args get() = argsLazy.value

    override fun createContentFragment(): Fragment {
        return DetailFragment.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val couponDetailFrom = args.from
        setupBackNavigation(couponDetailFrom)
        NyBottomNavigationViewUtils.setBottomNavigationVisible(
            this,
            isPointExchangeFrom(couponDetailFrom)
        )
    }

    fun isPointExchangeFrom(from: CouponDetailFrom) =
        from == CouponDetailFrom.PRODUCT_SHOPPING_CART_ECOUPON ||
                from == CouponDetailFrom.SHOPPING_CART_GIFT_COUPON_POINT_EXCHANGE ||
                from == CouponDetailFrom.SHOPPING_CART_GIFT_COUPON

    /**
     * For other sources the navigation click listener is left as the base activity set it.
     */
    fun setupBackNavigation(from: CouponDetailFrom) {
        if (isPointExchangeFrom(from)) {
            setNavigationClickListener { onBackPressedDispatcher.onBackPressed() }
        }
    }

}
