package com.torlanix.module.coupon.uiv2.main.data

/** What a coupon ticket's button does when tapped. */
enum class ButtonAction {
    Take,
    Use,
    UseOffline,
    QuickRedeem,
    NoAction,
}
