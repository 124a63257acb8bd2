package com.torlanix.base.agatha

import android.content.Context
import com.torlanix.data.agatha.AgathaRequestBody
import com.torlanix.retrofit.TorlaNixApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

/** Sends what web views load to the diagnostic log service, one entry per request. */
class AppProxyLogger private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun logWebViewRequest(requestUrl: String, pageUrl: String?) {
        val body = AgathaRequestBody("info", "WebView request $requestUrl from page $pageUrl")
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
