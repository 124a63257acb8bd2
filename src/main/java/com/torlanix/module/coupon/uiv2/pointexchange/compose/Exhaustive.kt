package com.torlanix.module.coupon.uiv2.pointexchange.compose

/** Makes a `when` an expression, so the compiler asks for every branch. */
val <T> T.exhaustive: T
    get() = this
