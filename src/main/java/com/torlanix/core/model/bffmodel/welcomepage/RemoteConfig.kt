package com.torlanix.core.model.bffmodel.welcomepage

/** The shop's remote config: feature switches and values by key. */
data class RemoteConfig(val values: Map<String, String>) {
    fun getString(key: String): String? = values[key]
    fun getBoolean(key: String): Boolean = values[key].toBoolean()
}
