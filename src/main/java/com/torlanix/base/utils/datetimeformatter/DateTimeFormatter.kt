/*
 * Each call makes a new SimpleDateFormat in the device's default locale and time zone.
 */
package com.torlanix.base.utils.datetimeformatter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's date format, year/month/day. */
object DateTimeFormatter {
    @JvmStatic
    fun format(timeMillis: Long): String = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timeMillis))
}
