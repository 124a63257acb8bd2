package com.torlanix.base.enumator

/** What a push message opens. */
enum class NotifyMessageTargetType {
    FullUrl,
    ECoupon,
    FreeShippingECoupon,
    ECouponCustom,
    ECouponCustomList,
    GiftECoupon,
    MyECouponCustom,
    Coupon;

    companion object {
        /** The type of that name (any case); null for an unknown or missing name. */
        @JvmStatic
        fun from(name: String?): NotifyMessageTargetType? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
