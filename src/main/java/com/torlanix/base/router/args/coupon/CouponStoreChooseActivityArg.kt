/*
 * Holds a coupon id and an optional coupon type for the store selection route. The type is stored
 * as its string value in a Bundle and parsed back with CouponType.from.
 */
package com.torlanix.base.router.args.coupon

import android.os.Bundle
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.getRouteArg
import com.torlanix.nineyirouter.routeargs.putRouteArg

class CouponStoreChooseActivityArg(
    val couponId: Long,
    val couponType: CouponType?
) : RouteDeclareArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putRouteArg(Long::class.java, this, couponId, "couponId")
        // A null couponType is written as an empty string, so a String is always stored under
        // "couponType".
        putRouteArg(String::class.java, this, couponType?.value ?: "", "couponType")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponStoreChooseActivityArg {
            // A missing id falls back to 0, and a missing type string falls back to an empty
            // string before it is parsed.
            val couponId = getRouteArg(bundle, Long::class.java, "couponId") as Long?
            val typeStr = getRouteArg(bundle, String::class.java, "couponType") as String?
            return CouponStoreChooseActivityArg(
                couponId ?: 0,
                CouponType.Companion.from(typeStr ?: "")
            )
        }
    }
}
