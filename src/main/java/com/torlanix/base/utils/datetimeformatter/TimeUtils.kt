package com.torlanix.base.utils.datetimeformatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A time in milliseconds as text, in the device's time zone and language. */
object TimeUtils {
    /** The short weekday name, e.g. "Mon". */
    @JvmStatic
    fun getDayOfWeek(timeMillis: Long): String = formatDate(timeMillis, "EEE")

    @JvmStatic
    fun formatDate(timeMillis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
