/*
 * Pairs a ticket's body and stub, with equality defined over both parts so tickets built from the
 * same data compare equal.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

class PointExchangeCouponTicket(
    val info: PointExchangeCouponTicketInfo,
    val stubInfo: PointExchangeCouponTicketStubInfo,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointExchangeCouponTicket) return false
        if (info != other.info) return false
        if (stubInfo != other.stubInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both hashes with the usual 31 multiplier, consistent with equals.
        return info.hashCode() * 31 + stubInfo.hashCode()
    }

    override fun toString(): String {
        return "PointExchangeCouponTicket(info=$info, stubInfo=$stubInfo)"
    }
}
