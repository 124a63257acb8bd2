/*
 * Lists the coupon discount kinds. Gson maps JSON strings to entries through @SerializedName, and
 * from() maps a string to an entry in code.
 */
package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName

enum class CouponDiscountType(
    val value: String,
) {
    @SerializedName(value = "ByPrice")
    ByPrice("ByPrice"),

    @SerializedName(value = "ByPercent")
    ByPercent("ByPercent"),

    @SerializedName(value = "Gift")
    Gift("Gift"),

    @SerializedName(value = "FreeShipping")
    FreeShipping("FreeShipping"),

    @SerializedName(value = "FreeShippingByPrice")
    FreeShippingByPrice("FreeShippingByPrice"),

    @SerializedName(value = "FreeShippingByPercent")
    FreeShippingByPercent("FreeShippingByPercent"),
    ;

    companion object {
        fun from(value: String?): CouponDiscountType? {
            // Matching ignores case, so "byprice" gives ByPrice. A null or unknown string yields
            // null.
            return entries.firstOrNull { it.value.equals(value, true) }
        }
    }
}
