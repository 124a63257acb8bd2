/*
 * Carries the coupon detail screen's route arguments and converts them to and from a Bundle under
 * the keys couponId, slaveId, from and isForUseCoupon. toBundle writes each field with putRouteArg
 * and fromBundle reads it back with getRouteArg. The key strings and classes in the two methods
 * must therefore stay identical, or a value written by one is not found by the other. Equality,
 * hashing and toString all cover the same four fields.
 */
package com.torlanix.base.router.args.coupon

import android.os.Bundle
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.getRouteArg
import com.torlanix.nineyirouter.routeargs.putRouteArg

class CouponDetailActivityArgs(
    val couponId: Long,
    val slaveId: Long,
    val from: CouponDetailFrom,
    val isForUseCoupon: Boolean = false
) : RouteDeclareArgs {

    /**
     * Each field is written with the class that fromBundle later uses to read it back, for example
     * Long::class.java for both ids.
     */
    fun toBundle() = Bundle().apply {
        putRouteArg(Long::class.java, this, couponId, "couponId")
        putRouteArg(Long::class.java, this, slaveId, "slaveId")
        putRouteArg(CouponDetailFrom::class.java, this, from, "from")
        putRouteArg(Boolean::class.java, this, isForUseCoupon, "isForUseCoupon")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponDetailActivityArgs) return false

        if (couponId != other.couponId) return false
        if (slaveId != other.slaveId) return false
        if (from != other.from) return false
        return isForUseCoupon == other.isForUseCoupon
    }

    /**
     * Uses the usual multiply-by-31 chain over exactly the fields that equals compares, so args
     * that are equal also have equal hash codes.
     */
    override fun hashCode(): Int {
        var result = couponId.hashCode()
        result = 31 * result + slaveId.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + isForUseCoupon.hashCode()
        return result
    }

    override fun toString(): String {
        return "CouponDetailActivityArgs(couponId=$couponId, slaveId=$slaveId, from=$from, isForUseCoupon=$isForUseCoupon)"
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponDetailActivityArgs {
            // Any key that comes back null falls back to a default: 0 for both ids, PRODUCT_OTHER
            // for from, and false for isForUseCoupon. An empty Bundle therefore yields
            // CouponDetailActivityArgs(0, 0, PRODUCT_OTHER, false).
            val couponId = getRouteArg(bundle, Long::class.java, "couponId") as Long?
            val slaveId = getRouteArg(bundle, Long::class.java, "slaveId") as Long?
            val from = getRouteArg(bundle, CouponDetailFrom::class.java, "from") as CouponDetailFrom?
            val isForUseCoupon = getRouteArg(bundle, Boolean::class.java, "isForUseCoupon") as Boolean?

            return CouponDetailActivityArgs(
                couponId ?: 0,
                slaveId ?: 0,
                from ?: CouponDetailFrom.PRODUCT_OTHER,
                isForUseCoupon ?: false
            )
        }
    }
}
