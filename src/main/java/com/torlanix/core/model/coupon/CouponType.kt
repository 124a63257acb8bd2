package com.torlanix.core.model.coupon

/** The classic coupon screens' coupon kinds. */
enum class CouponType(val typeDef: String) {
    All("All"),
    ECOUPON("Discount"),
    GIFT_COUPON("Gift"),
    SHIPPING_COUPON("Shipping"),
    CUSTOM("ECouponCustom"),
    STORE("Store");

    companion object {
        /** The kind for an e-coupon TypeDef ("Discount", "Gift", ...), ignoring case; null if unknown. */
        @JvmStatic
        fun from(typeDef: String?): CouponType? = entries.firstOrNull { it.typeDef.equals(typeDef, true) }
    }
}
