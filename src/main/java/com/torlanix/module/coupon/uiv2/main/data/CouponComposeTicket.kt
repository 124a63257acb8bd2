package com.torlanix.module.coupon.uiv2.main.data

/** One ticket on a coupon-centre page: its body and stub, whether it counts down, and a note under it. */
data class CouponComposeTicket(
    val ticket: Ticket,
    val status: CouponTicketStatus = CouponTicketStatus.Normal,
    val disclaimer: String? = null,
) {
    data class Ticket(val info: CouponComposeTicketInfo, val stubInfo: CouponComposeTicketStubInfo)
}

/** A ticket whose deadline is less than a day away counts down. */
enum class CouponTicketStatus {
    Normal,
    CountDown,
}

/** The stub of a ticket: its ids, its deadline and its buttons. */
data class CouponComposeTicketStubInfo(
    val couponId: Long,
    val couponSlaveId: Long,
    val couponTime: CouponDateTime,
    val buttons: List<CouponButton>,
    val isSelected: Boolean,
)
