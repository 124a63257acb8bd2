package com.torlanix.base.modulecontract.coupon

import obfuscated.crypto.CryptoHelper

/**
 * From where to coupon detail,
 * should work in conjunction with [com.torlanix.base.modulecontract.coupon.CouponProductFrom]
 */
enum class CouponDetailFrom(val value: String) {
    // Product detail information from product list
    PRODUCT_OTHER(CouponProductFrom.OTHER.value),

    // Product detail information from promotion coupon
    PRODUCT_PROMOTION(CouponProductFrom.PROMOTION.value),

    // Product detail information from shopping cart e-ticket
    PRODUCT_SHOPPING_CART_ECOUPON(CouponProductFrom.SHOPPING_CART_ECOUPON.value),

    // Product detail information from my ecoupon list in the member section
    PRODUCT_MY_COUPON(CouponProductFrom.MY_COUPON.value),

    // Product detail information from point exchange dialog
    PRODUCT_POINT_EXCHANGE(CouponProductFrom.POINT_EXCHANGE_LIST.value),

    // Gift coupon detail information from gift coupon list
    DIRECT_GIFT_COUPON_LIST("arg_from_direct_gift_coupon_list"),

    // Gift coupon detail information from point exchange section which opened from coupon app page
    POINT_EXCHANGE_GIFT_COUPON("arg_from_point_exchange_gift_coupon"),

    // Gift coupon detail information from point exchange section which opened from gift coupon point exchange list
    POINT_EXCHANGE_GIFT_COUPON_FROM_EXCHANGE_LIST("arg_from_gift_coupon_point_exchange_list"),

    // Gift coupon detail information from my gift coupon list section
    MY_GIFT_COUPON("arg_from_my_gift_coupon"),

    // EGift detail from ecoupon custom list
    ECOUPON_CUSTOM("arg_from_ecoupon_custom"),

    // EGift detail from gift coupon link
    GIFT_LINK("arg_from_gift_coupon_link"),

    // EGift detail from shopping cart gift coupon section
    SHOPPING_CART_GIFT_COUPON("arg_from_shopping_cart_gift_coupon"),

    // EGift detail from shopping cart gift coupon point exchange section
    SHOPPING_CART_GIFT_COUPON_POINT_EXCHANGE("arg_from_shopping_cart_gift_coupon_point_exchange");

    companion object {
        @JvmStatic
        fun parse(value: String): CouponDetailFrom {
            // Unknown or empty values fall back to PRODUCT_OTHER, so this never returns null. For
            // example, "arg_from_point_exchange_url" gives PRODUCT_OTHER here, because no entry
            // carries that value. Values must stay unique, because find returns the first match.
            return entries.find { it.value == value } ?: PRODUCT_OTHER
        }

        /**
         * Maps a product source to the detail source. Unlike parse, this can return null.
         */
        fun fromProduct(from: CouponProductFrom): CouponDetailFrom? {
            return when (from) {
                CouponProductFrom.OTHER -> PRODUCT_OTHER
                CouponProductFrom.PROMOTION -> PRODUCT_PROMOTION
                CouponProductFrom.SHOPPING_CART_ECOUPON -> PRODUCT_SHOPPING_CART_ECOUPON
                CouponProductFrom.MY_COUPON -> PRODUCT_MY_COUPON
                // Both point-exchange product sources end up as one detail source, so this mapping
                // cannot be reversed.
                CouponProductFrom.POINT_EXCHANGE_LIST, CouponProductFrom.POINT_EXCHANGE_URL ->
                    PRODUCT_POINT_EXCHANGE

                // Product detail opened from a gift detail is reported as coming from the gift
                // coupon list.
                CouponProductFrom.GIFT_DETAIL -> DIRECT_GIFT_COUPON_LIST

                else -> null.also { CryptoHelper.fail() }
            }
        }
    }
}
