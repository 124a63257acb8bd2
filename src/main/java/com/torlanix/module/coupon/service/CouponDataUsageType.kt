package com.torlanix.module.coupon.service

/** Why a coupon's data was loaded: to take it, or to use one the member holds. */
enum class CouponDataUsageType { ForCouponTake, ForCouponUse }
