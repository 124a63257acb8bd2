package com.torlanix.base.modulecontract.coupon

/**
 * From where to product detail,
 * should work in conjunction with [com.torlanix.base.modulecontract.coupon.CouponDetailFrom]
 */
enum class CouponProductFrom(val value: String) {
    // Product detail information from product list
    OTHER("arg_from_other"),

    // Product detail information from promotion coupon
    PROMOTION("arg_from_promotion"),

    // Product detail information from shopping cart e-ticket
    SHOPPING_CART_ECOUPON("arg_from_shopping_cart_ecoupon"),

    // Product detail information from my ecoupon list in the member section
    MY_COUPON("arg_from_my_coupon"),

    // Product detail information from point exchange dialog
    POINT_EXCHANGE_LIST("arg_from_point_exchange"),

    // Product detail information from point exchange url
    POINT_EXCHANGE_URL("arg_from_point_exchange_url"),

    // Product detail information from gift coupon detail
    GIFT_DETAIL("arg_from_gift_detail");

    companion object {
        fun parse(value: String): CouponProductFrom {
            // Unknown or empty values fall back to OTHER, so callers always get an entry. The
            // first five values are shared with CouponDetailFrom.
            return entries.find { it.value == value } ?: OTHER
        }
    }
}
