/*
 * Names coupon categories and converts them to legacy string codes, from strings, and from
 * CouponDiscountType. Gson reads the JSON names through @SerializedName. Each of the three legacy
 * methods covers a different set of types and returns an empty string for the rest.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class CouponType(
    val value: String,
) {
    @SerializedName(value = "Discount")
    Discount("Discount"),

    @SerializedName(value = "Gift")
    Gift("Gift"),

    @SerializedName(value = "Shipping")
    Shipping("Shipping"),

    @SerializedName(value = "Store")
    Store("Store"),

    @SerializedName(value = "ECouponCustom")
    ECouponCustom("ECouponCustom"),

    @SerializedName(value = "All")
    All("All"),
    ;

    fun toLegacyCouponTypeString(): String {
        return when (this) {
            Discount -> "ECoupon"
            Gift -> "GiftECoupon"
            Shipping -> "FreeShippingECoupon"
            else -> ""
        }
    }

    /**
     * Unlike the first variant, Store and ECouponCustom get codes here, while Shipping and All map
     * to an empty string.
     */
    fun toLegacyCouponTypeStringV2(): String {
        return when (this) {
            Discount -> "ecoupon"
            Gift -> "giftecoupon"
            Store -> "Coupon"
            ECouponCustom -> "All"
            else -> ""
        }
    }

    fun toLegacyCouponTypeStringV3(): String {
        return when (this) {
            Discount, Gift -> "ecoupon"
            Store -> "Coupon"
            ECouponCustom -> "ECouponCustom"
            else -> ""
        }
    }

    companion object {
        fun from(value: String): CouponType {
            // Matching ignores case, and unknown input falls back to All instead of failing. For
            // example, "shipping" gives Shipping and "xyz" gives All.
            return entries.firstOrNull { it.value.equals(value, true) } ?: All
        }

        fun from(discountType: CouponDiscountType): CouponType {
            // The when has no else branch, so a newly added CouponDiscountType will not compile
            // until it is mapped here.
            return when (discountType) {
                CouponDiscountType.ByPrice, CouponDiscountType.ByPercent -> Discount
                CouponDiscountType.Gift -> Gift
                CouponDiscountType.FreeShipping,
                CouponDiscountType.FreeShippingByPrice,
                CouponDiscountType.FreeShippingByPercent,
                -> Shipping
            }
        }

        /**
         * Store and Shipping are the only types that return false.
         */
        fun CouponType.isQuickRedeemType(): Boolean {
            return this == Discount ||
                this == Gift ||
                this == ECouponCustom ||
                this == All
        }
    }
}
