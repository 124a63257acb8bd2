package com.torlanix.module.coupon.dagger

/** Holds the coupon component that CouponApplicationImp.setUpCoupon builds, for the coupon screens. */
object ComponentProvider {
    lateinit var couponComponent: CouponComponent

    @JvmStatic
    fun register(component: CouponComponent) {
        couponComponent = component
    }

    @JvmStatic
    fun getComponent(): CouponComponent = couponComponent
}
