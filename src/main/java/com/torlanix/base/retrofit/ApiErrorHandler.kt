package com.torlanix.base.retrofit

import android.util.Log
import kotlinx.coroutines.CancellationException

/** Where API failures that a screen does not show end up: they are logged; a cancellation passes on. */
object ApiErrorHandler {
    fun handle(error: Throwable) {
        if (error is CancellationException) throw error
        Log.w("ApiErrorHandler", "API call failed", error)
    }
}
