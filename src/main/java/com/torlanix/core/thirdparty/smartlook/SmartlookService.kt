package com.torlanix.core.thirdparty.smartlook

/** Whether the shop uses this third-party service; its SDK is not part of this build, so it is off. */
object SmartlookService {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
