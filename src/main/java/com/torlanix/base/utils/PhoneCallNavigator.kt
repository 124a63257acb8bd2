package com.torlanix.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the dialer with [phone] (its digits and the signs a dialer takes). */
class PhoneCallNavigator(private val phone: CharSequence) {
    fun call(context: Context) {
        val number = phone.filter { it.isDigit() || it == '+' || it == '#' || it == '*' }
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number.toString()))))
    }
}
