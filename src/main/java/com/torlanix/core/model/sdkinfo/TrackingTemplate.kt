package com.torlanix.core.model.sdkinfo

/** Which event template a shop's Adobe tracking follows. */
enum class TrackingTemplate {
    Default,
    MUJI,
}
