/*
 * Carries the coupon product screen's route arguments and round-trips them through a Bundle under
 * the keys couponId, slaveId, from and isForUseCoupon. toBundle writes each field with putRouteArg
 * and fromBundle reads it with getRouteArg under the same key and class, so renaming a key on one
 * side alone breaks the round trip. equals, hashCode and toString cover all four fields.
 */
package com.torlanix.base.router.args.coupon

import android.os.Bundle
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.getRouteArg
import com.torlanix.nineyirouter.routeargs.putRouteArg

class CouponProductActivityArgs(
    val couponId: Long,
    val slaveId: Long,
    val from: CouponProductFrom,
    val isForUseCoupon: Boolean = false
) : RouteDeclareArgs {

    /**
     * The from value is written with CouponProductFrom::class.java, the same class fromBundle
     * passes when reading it back.
     */
    fun toBundle() = Bundle().apply {
        putRouteArg(Long::class.java, this, couponId, "couponId")
        putRouteArg(Long::class.java, this, slaveId, "slaveId")
        putRouteArg(CouponProductFrom::class.java, this, from, "from")
        putRouteArg(Boolean::class.java, this, isForUseCoupon, "isForUseCoupon")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponProductActivityArgs) return false

        if (couponId != other.couponId) return false
        if (slaveId != other.slaveId) return false
        if (from != other.from) return false
        return isForUseCoupon == other.isForUseCoupon
    }

    /**
     * Combines the four fields that equals checks with the usual factor of 31, keeping hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = couponId.hashCode()
        result = 31 * result + slaveId.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + isForUseCoupon.hashCode()
        return result
    }

    override fun toString(): String {
        return "CouponProductActivityArgs(couponId=$couponId, slaveId=$slaveId, from=$from, isForUseCoupon=$isForUseCoupon)"
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponProductActivityArgs {
            // Any null result is replaced by a default: 0 for both ids, CouponProductFrom.OTHER
            // for from, and false for isForUseCoupon. An empty Bundle yields
            // CouponProductActivityArgs(0, 0, OTHER, false).
            val couponId = getRouteArg(bundle, Long::class.java, "couponId") as Long?
            val slaveId = getRouteArg(bundle, Long::class.java, "slaveId") as Long?
            val from = getRouteArg(bundle, CouponProductFrom::class.java, "from") as CouponProductFrom?
            val isForUseCoupon = getRouteArg(bundle, Boolean::class.java, "isForUseCoupon") as Boolean?

            return CouponProductActivityArgs(
                couponId ?: 0,
                slaveId ?: 0,
                from ?: CouponProductFrom.OTHER,
                isForUseCoupon ?: false
            )
        }
    }
}
