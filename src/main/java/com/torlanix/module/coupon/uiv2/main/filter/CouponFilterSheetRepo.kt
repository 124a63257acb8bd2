package com.torlanix.module.coupon.uiv2.main.filter

import android.content.Context

/** The filter sheet's data side: the groups it shows come with each launch, so there is nothing to load beforehand. */
class CouponFilterSheetRepo(private val context: Context) {
    /** Called on every launch, before the groups are set. */
    fun prepare() = Unit
}
