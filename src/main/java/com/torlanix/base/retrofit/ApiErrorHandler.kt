package com.torlanix.base.retrofit

import android.util.Log

/** Where failed API calls end: logged, so that a caller's fallback can carry on. */
object ApiErrorHandler {
    @JvmStatic
    fun handle(throwable: Throwable) {
        Log.w("ApiErrorHandler", "API call failed", throwable)
    }
}
