/*
 * Dagger component of the coupon module. It takes the base component as a dependency, uses
 * CouponModule's bindings, and hands out builders for four coupon screen subcomponents. The
 * Singleton scope binds scoped objects to one component instance.
 */
package com.torlanix.module.coupon.dagger

import com.torlanix.base.dagger.BaseComponent
import com.torlanix.module.coupon.ui.detail.DetailComponent
import com.torlanix.module.coupon.ui.list.CouponListComponent
import com.torlanix.module.coupon.ui.my.MyCouponComponent
import com.torlanix.module.coupon.ui.point.PointExchangeListComponent
import dagger.Component
import javax.inject.Singleton

/** The coupon module's Dagger graph, built on the base component in CouponApplicationImp.setUpCoupon. */
@Singleton
@Component(dependencies = [BaseComponent::class], modules = [CouponModule::class])
interface CouponComponent {
    @Component.Builder
    interface Builder {
        /**
         * Required: build() cannot succeed without the base component.
         */
        fun baseComponent(baseComponent: BaseComponent): Builder

        fun build(): CouponComponent
    }

    fun detailComponentBuilder(): DetailComponent.Builder
    fun pointExchangeListComponentBuilder(): PointExchangeListComponent.Builder
    fun myCouponComponentBuilder(): MyCouponComponent.Builder
    fun couponListComponentBuilder(): CouponListComponent.Builder
}
