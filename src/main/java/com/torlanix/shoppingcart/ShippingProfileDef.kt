/*
 * Maps a shipping type's name to a profile and its delivery icon, where -1 means no icon.
 */
package com.torlanix.shoppingcart

import com.torlanix.R

/** A shipping type's profile, with its delivery icon (-1: none). */
enum class ShippingProfileDef(val deliveryIconId: Int) {
    Home(-1), Oversea(-1), SevenEleven(R.drawable.icon_delivery_711), Family(R.drawable.icon_delivery_fami),
    HiLife(R.drawable.icon_delivery_hilife), OKmart(R.drawable.ic_delivery_shipping_ok_mart),
    AlfredPickup(R.drawable.icon_delivery_alfred), Unknown(-1);

    companion object {
        /**
         * The match ignores case, and null or unknown names give Unknown: "familY" gives Family,
         * and "FamilyMart" gives Unknown.
         */
        @JvmStatic
        fun from(value: String?): ShippingProfileDef = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}
