package com.torlanix

import android.content.Context

/** The application context, under the older holder's name that the coupon graph and the promotion check read it by. */
object MigrationUtils {
    @JvmStatic
    fun getInstance(): MigrationUtils = this

    fun getContext(): Context = TorlaNixApp.getAppContext()
}
