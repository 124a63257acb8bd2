package com.torlanix.base.data.enumator

/** What a CMS block links to; the block sends the ordinal. */
enum class TargetType { Coupon, ECoupon }
