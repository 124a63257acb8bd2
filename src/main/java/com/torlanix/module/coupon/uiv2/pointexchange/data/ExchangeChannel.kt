/*
 * Channel a coupon is exchanged through, each carrying its own name as its value.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

enum class ExchangeChannel(val value: String) {
    All("All"),
    Offline("Offline"),
    Online("Online"),
}
