package com.torlanix.module.coupon.dagger.qualifier

import javax.inject.Qualifier

/** Marks the string binding that is the app's version name. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VersionName
