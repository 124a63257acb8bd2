package com.torlanix.module.coupon.ui.store

import dagger.Subcomponent

/** The store-coupon list's graph, which CouponModule declares; that list's screen is not in the app, so it injects nothing. */
@Subcomponent
interface StoreCouponListComponent
