package com.torlanix.data.model.ecoupon

/** The member's status for one coupon (an item of ECouponStatusList). */
class ECouponMemberECouponStatusList {
    @JvmField var ECouponId: Long = 0
    /** The member holds this coupon. */
    @JvmField var IsTaken: Boolean = false
    @JvmField var ExchangeLocationId: Int? = null
    @JvmField var HasNormalCoupon: Boolean = false
}
