/*
 * Picks the report by the failure's type, branches checked top down; handleError is a second name
 * that calls handle, so both lead to the same branches.
 */
package com.torlanix.base.retrofit

import android.util.Log
import com.torlanix.core.analytics.crashlytics.NyCrashlytics
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException

/** Reports an API failure: network failures are only logged, other failures go to the crash reports too. */
object ApiErrorHandler {
    private const val TAG = "ApiErrorHandler"

    @JvmStatic
    fun handle(t: Throwable) {
        // CancellationException is matched first so a cancelled coroutine is neither logged nor
        // recorded; otherwise it would fall into the else branch. HttpException is not an
        // IOException, so it reaches its own branch.
        when (t) {
            is CancellationException -> Unit
            is IOException -> Log.w(TAG, "Network failure: ${t.message}")
            is HttpException -> {
                Log.w(TAG, "HTTP ${t.code()}: ${t.message()}")
                NyCrashlytics.getInstance().recordException(t)
            }
            else -> {
                Log.e(TAG, "API failure", t)
                NyCrashlytics.getInstance().recordException(t)
            }
        }
    }

    @JvmStatic
    fun handleError(t: Throwable) = handle(t)
}
