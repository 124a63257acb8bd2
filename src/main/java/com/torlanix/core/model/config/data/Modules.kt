package com.torlanix.core.model.config.data

/** The shop's optional modules; the app settings' feature setting lists the enabled ones by name. */
enum class Modules {
    LocationMember,
    FacebookPage,
    Board,
}
