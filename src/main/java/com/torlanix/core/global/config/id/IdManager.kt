package com.torlanix.core.global.config.id

import com.torlanix.core.global.config.NyConfigV2
import java.util.UUID

/** The ids the app sends: the device id and a fresh id per tracked event (shared by trackers so they match). */
object IdManager {
    @JvmStatic
    fun getDeviceId(): String = NyConfigV2.getGuid()

    @JvmStatic
    fun newEventId(): String = UUID.randomUUID().toString()
}
