package com.torlanix.module.coupon.dagger.qualifier

import javax.inject.Qualifier

/** Marks the long binding that is the member-coupon (slave) id of a coupon screen. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SlaveId
