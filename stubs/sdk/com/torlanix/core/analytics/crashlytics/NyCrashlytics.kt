// Stand-in for the Firebase Crashlytics SDK wrapper, which no registry serves: it takes the calls and records nothing.
package com.torlanix.core.analytics.crashlytics

@Suppress("UNUSED_PARAMETER")
class NyCrashlytics private constructor() {
    fun logAction(category: Any?, action: Any?) {}
    fun logAddToCart(pid: Any?, title: Any?) {}
    fun logLabel(category: Any?, action: Any?, label: Any?) {}
    fun logProductSearch(productID: Any?, productTitle: Any?) {}
    fun logPromotion(promoteId: Any?) {}
    fun logScreenName(screenName: Any?) {}
    fun logScreenTitle(screenName: Any?, title: Any?) {}
    fun logUri(uri: Any?) {}
    fun reset() {}
    fun setInfo(info: Any?) {}
    fun recordException(throwable: Throwable) {}

    companion object {
        private val instance = NyCrashlytics()

        @JvmStatic
        fun getInstance(): NyCrashlytics = instance
    }
}
