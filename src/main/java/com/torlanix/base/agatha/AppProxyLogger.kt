package com.torlanix.base.agatha

import android.content.Context
import com.torlanix.data.agatha.AgathaRequestBody
import com.torlanix.retrofit.TorlaNixApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

/** Sends diagnostic entries (what web views load, one entry per request; other screens' notes) to the log service. */
class AppProxyLogger private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun logWebViewRequest(requestUrl: String, pageUrl: String?) {
        send("WebView request $requestUrl from page $pageUrl")
    }

    /** A diagnostic entry: [lines] joined into one message. */
    fun log(lines: List<String?>) {
        send(lines.joinToString(" | "))
    }

    private fun send(message: String) {
        val body = AgathaRequestBody("info", message)
        scope.launch {
            runCatching { TorlaNixApiClient.services.appLoggerService.log(UUID.randomUUID().toString(), body) }
        }
    }

    companion object {
        private val instance = AppProxyLogger()

        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): AppProxyLogger = instance
    }
}
