package com.torlanix.core.thirdparty.emarsys

/** Whether the shop uses this third-party service; its SDK is not part of this build, so it is off. */
object EmarsysService {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
