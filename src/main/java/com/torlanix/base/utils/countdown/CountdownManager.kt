package com.torlanix.base.utils.countdown

/** Shared by a coupon list's view and adapter, so their coupon tickets count down on one clock. */
class CountdownManager
