/*
 * Maps the server's filter display style to a ticket layout: Card becomes Grid and List stays
 * List.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponFilterDisplayStyle

enum class CouponTicketMode {
    Grid,
    List,
    ;

    companion object {
        fun from(displayStyle: PointExchangeCouponFilterDisplayStyle?): CouponTicketMode {
            return when (displayStyle) {
                // A missing style defaults to the list layout.
                null -> List
                PointExchangeCouponFilterDisplayStyle.Card -> Grid
                PointExchangeCouponFilterDisplayStyle.List -> List
            }
        }
    }
}
