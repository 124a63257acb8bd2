package com.torlanix.data.model.ecoupon

/** The member's status for one coupon (an item of ECouponStatusList). */
class ECouponMemberECouponStatusList {
    @JvmField var ECouponId: Long = 0
    /** The member holds this coupon. */
    @JvmField var IsTaken: Boolean = false
    @JvmField var ExchangeLocationId: Int? = null
    @JvmField var HasNormalCoupon: Boolean = false
    /** The member holds one, exchanged for points (not given by another member) and unused: the exchange can be cancelled. */
    @JvmField var IsRedeemable: Boolean = false
}
