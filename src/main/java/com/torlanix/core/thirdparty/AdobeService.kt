package com.torlanix.core.thirdparty

import com.torlanix.core.model.sdkinfo.TrackingTemplate

/** Whether the shop uses this third-party service; its SDK is not part of this build, so it is off. */
object AdobeService {
    @JvmStatic
    fun isEnabled(): Boolean = false

    @JvmStatic
    fun getTrackingTemplate(): TrackingTemplate = TrackingTemplate.Default
}
