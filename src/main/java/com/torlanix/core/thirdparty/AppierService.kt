package com.torlanix.core.thirdparty

/** Whether the shop uses this third-party service; its SDK is not part of this build, so it is off. */
object AppierService {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
