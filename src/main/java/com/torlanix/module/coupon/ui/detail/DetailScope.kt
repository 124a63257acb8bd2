package com.torlanix.module.coupon.ui.detail

import javax.inject.Scope

/** One per coupon-detail screen (DetailComponent). */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DetailScope
