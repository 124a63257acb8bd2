// Stand-in for the design-cloud SDK's page data store (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.core.datastore

import kotlinx.serialization.json.JsonElement

interface ReadOnlyDataStoreV2 {
    fun get(key: String): JsonElement?
}

/** The data a DC page loaded, by key. */
class DataStoreV2(private val values: Map<String, JsonElement> = emptyMap()) : ReadOnlyDataStoreV2 {
    override fun get(key: String): JsonElement? = values[key]
}
