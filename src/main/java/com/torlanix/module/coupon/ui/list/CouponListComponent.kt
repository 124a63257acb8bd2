package com.torlanix.module.coupon.ui.list

import dagger.Subcomponent

/** The classic list tab's graph, a subcomponent of the coupon component: the tab's analytics. */
@Subcomponent
interface CouponListComponent {
    fun inject(fragment: CouponListFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): CouponListComponent
    }
}
