package com.torlanix.core.model.config.data

/** One of the shop's modules (a Modules name) and the name it shows, e.g. the fan page's Facebook page name. */
data class ModuleSetting(val name: String, val displayName: String)
