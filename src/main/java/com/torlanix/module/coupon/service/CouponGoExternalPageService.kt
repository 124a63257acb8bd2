package com.torlanix.module.coupon.service

/** The coupon screens' way to pages outside the app; the coupon module provides the plain one. */
interface CouponGoExternalPageService
