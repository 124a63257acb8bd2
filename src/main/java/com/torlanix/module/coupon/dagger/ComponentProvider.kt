package com.torlanix.module.coupon.dagger

import com.torlanix.module.coupon.ui.point.PointExchangeListComponent

/** Holds the coupon component that CouponApplicationImp.setUpCoupon builds, for the coupon screens. */
object ComponentProvider {
    lateinit var couponComponent: CouponComponent

    @JvmStatic
    fun register(component: CouponComponent) {
        couponComponent = component
    }

    @JvmStatic
    fun getComponent(): CouponComponent = couponComponent

    fun pointExchangeListComponentBuilder(): PointExchangeListComponent.Builder = couponComponent.pointExchangeListComponentBuilder()
}
