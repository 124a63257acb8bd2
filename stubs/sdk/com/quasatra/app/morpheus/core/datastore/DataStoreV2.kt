// Stand-in for the design-cloud SDK's page data store (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.core.datastore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonElement

interface ReadOnlyDataStoreV2 {
    fun get(key: String): JsonElement?
}

class DataStoreV2 : ReadOnlyDataStoreV2 {
    private val values = MutableStateFlow<Map<String, JsonElement>>(emptyMap())

    override fun get(key: String): JsonElement? = values.value[key]

    fun set(key: String, value: JsonElement) {
        values.value = values.value + (key to value)
    }
}
