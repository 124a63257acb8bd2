/*
 * Route arguments of the coupon centre, written to a Bundle by name and read back by fromBundle
 * under the same names. A missing tab reads back as CouponList and a missing type as
 * CouponType.All; the id, source and code stay null when absent.
 */
package com.torlanix.base.router.args.coupon

import android.os.Bundle
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.getRouteArg
import com.torlanix.nineyirouter.routeargs.putRouteArg

enum class CouponMainTabEnum { CouponList, CollectedCouponList, CouponHistory }

/** Where a coupon-centre link came from (the URL's "source" query). */
enum class CouponMainUrlSourceEnum {
    ShoppingCart;

    companion object {
        /**
         * Matches the enum name ignoring case, so "shoppingcart" and "ShoppingCart" both give
         * ShoppingCart; null or any other text gives null.
         */
        fun from(value: String?): CouponMainUrlSourceEnum? = entries.firstOrNull { it.name.equals(value, true) }
    }
}

/** The coupon centre (V2): its tab, coupon type, an e-coupon custom id, the link's source and a code to key in. */
class CouponMainActivityV2Arg(
    val selectedTab: CouponMainTabEnum,
    val couponType: CouponType = CouponType.All,
    val couponId: Long? = null,
    val source: CouponMainUrlSourceEnum? = null,
    val ecouponCode: String? = null,
) : RouteDeclareArgs {
    /**
     * The keys here must match those fromBundle reads; the three optional fields are written even
     * when null.
     */
    fun toBundle() = Bundle().apply {
        putRouteArg(CouponMainTabEnum::class.java, this, selectedTab, "selectedTab")
        putRouteArg(CouponType::class.java, this, couponType, "couponType")
        putRouteArg(Long::class.java, this, couponId, "couponId")
        putRouteArg(CouponMainUrlSourceEnum::class.java, this, source, "source")
        putRouteArg(String::class.java, this, ecouponCode, "ecouponCode")
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CouponMainActivityV2Arg(
            getRouteArg(bundle, CouponMainTabEnum::class.java, "selectedTab") as CouponMainTabEnum? ?: CouponMainTabEnum.CouponList,
            getRouteArg(bundle, CouponType::class.java, "couponType") as CouponType? ?: CouponType.All,
            getRouteArg(bundle, Long::class.java, "couponId") as Long?,
            getRouteArg(bundle, CouponMainUrlSourceEnum::class.java, "source") as CouponMainUrlSourceEnum?,
            getRouteArg(bundle, String::class.java, "ecouponCode") as String?,
        )
    }
}
