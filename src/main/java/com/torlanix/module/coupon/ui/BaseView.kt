package com.torlanix.module.coupon.ui

/** A classic coupon screen's view, driven by its presenter. */
interface BaseView<P> {
    fun setPresenter(presenter: P)
}
