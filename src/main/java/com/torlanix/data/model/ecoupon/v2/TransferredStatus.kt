package com.torlanix.data.model.ecoupon.v2

/** How a coupon in the member's history changed hands: given to another member, or received from one. */
enum class TransferredStatus {
    Transferred,
    Received,
}
