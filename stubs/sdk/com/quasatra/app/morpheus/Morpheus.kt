// Stand-in for the design-cloud SDK (com.quasatra.app.morpheus), which no registry serves: only the members the app calls.
package com.quasatra.app.morpheus

import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.core.eventbus.EventEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The scope DC work runs in when a caller gives none; one failing job does not cancel the others. */
val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

data class HomePageMeta(val homePagePath: String?)

data class DCInitInfo(val isAvailable: Boolean?, val homePageMeta: HomePageMeta?)

class MemberManager {
    var memberId: String? = null
        private set

    fun updateMemberId(memberId: String) {
        this.memberId = memberId
    }
}

/** One DC app: its global state, member and the init info that tells whether its home page is served. */
class QuasaTraApp(id: String) {
    val appGlobal = AppGlobal(id, EventEmitter())
    val memberManager = MemberManager()
    var domain: String? = null
    var initInfo: DCInitInfo? = null

    /** Fails while no init info has been set for this app. */
    suspend fun loadInitInfo(): DCInitInfo = initInfo ?: throw IllegalStateException("DC init info not set")
}

/** Reads a value out of JSON by a dotted path ("a.b.0"); any missing step gives null. */
class JsonPathMapper {
    fun read(source: JsonElement, path: String): JsonElement? =
        path.removePrefix("$").split('.').filter { it.isNotEmpty() }.fold(source as JsonElement?) { node, key ->
            when (node) {
                is JsonObject -> node[key]
                is JsonArray -> key.toIntOrNull()?.let { node.getOrNull(it) }
                else -> null
            }
        }
}
