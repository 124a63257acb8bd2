package com.torlanix.module.coupon.uiv2.main.my.data

/** The store where an offline coupon is used, shown before the member confirms using it. */
data class OfflineCouponStoreInfo(val storeName: String, val storeAddress: String)
