package com.torlanix.memberzone.v2.loyaltypoint

import com.torlanix.core.model.date.TorlanixDate
import java.util.Calendar
import java.util.TimeZone

/** Points that never expire carry an expiry date in the year 9999. */
object LoyaltyPointExpireTime {
    private const val PERMANENT_YEAR = 9999

    @JvmStatic
    fun isPermanent(date: TorlanixDate): Boolean =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = date.timeLong }.get(Calendar.YEAR) >= PERMANENT_YEAR
}
