// Stand-in for the advertising-id provider over Google Play services' advertising id, which is not available here: no id is ever fetched.
package com.torlanix.core.device.advertising

class AdvertisingIdProvider private constructor() {
    private var storedId = ""

    /** Fails: there is no advertising-id service. */
    suspend fun fetchAdvertisingId(): Result<String> = Result.failure(IllegalStateException("No advertising id service"))

    fun getStoredAdvertisingId(): String = storedId

    companion object {
        private val instance = AdvertisingIdProvider()

        @JvmStatic
        fun getInstance(): AdvertisingIdProvider = instance
    }
}
