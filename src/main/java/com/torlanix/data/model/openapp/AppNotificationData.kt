package com.torlanix.data.model.openapp

/** Whether the shop's web API is online, and the message to show when it is not. */
class AppNotificationData {
    var Status: String? = null
    var OfflineMessage: String? = null
}
