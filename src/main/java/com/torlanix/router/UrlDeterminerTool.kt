package com.torlanix.router

import android.net.Uri
import com.torlanix.base.router.args.coupon.CouponMainUrlSourceEnum

/** Shared reads of a link's query for the URL determiners. */
object UrlDeterminerTool {
    /** A link opened from the shopping cart carries source=ShoppingCart. */
    fun isFromShoppingCart(url: String): Boolean =
        CouponMainUrlSourceEnum.from(Uri.parse(url).getQueryParameter("source")) == CouponMainUrlSourceEnum.ShoppingCart
}
