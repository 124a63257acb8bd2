package com.torlanix.core.thirdparty.insider

/** Whether the shop uses this third-party service; its SDK is not part of this build, so it is off. */
object InsiderService {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
