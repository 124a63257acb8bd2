package com.torlanix.module.coupon.dagger.qualifier

import javax.inject.Qualifier

/** Marks the int binding that is the shop's id. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ShopId
