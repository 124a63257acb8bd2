package com.torlanix.module.coupon.uiv2.main.data

/** The server's "hot" label and its colours (#RRGGBB). */
data class CouponHotTagStyle(val labelText: String?, val textColor: String?, val backgroundColor: String?)
