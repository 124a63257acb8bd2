// Stand-in for the design-cloud SDK (com.quasatra.app.morpheus), which no registry serves: only the members the app calls.
package com.quasatra.app.morpheus

import com.quasatra.app.androiduicore.page.DCPage
import com.quasatra.app.androiduicore.plugin.pluginSDK.IServicePlugin
import com.quasatra.app.androiduicore.plugin.pluginSDK.IWidgetPlugin
import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.core.eventbus.EventEmitter
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.platformevent.PlatformEventAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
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

/**
 * One DC app: its global state, member, plugins and the init info that tells whether its home page is
 * served. The init info and the pages come from the DC server at [domain] (the shop's domain).
 */
class QuasaTraApp(id: String) {
    val appGlobal = AppGlobal(id, EventEmitter())
    val memberManager = MemberManager()
    val plugins = PluginRegistry()
    var domain: String? = null
    var initInfo: DCInitInfo? = null

    /** Opens a URL that a page's NAVIGATE action names; the host app sets it. */
    var urlHandler: ((String) -> Unit)? = null

    /**
     * The init info from the server at [domain] (kept as [initInfo]); without a domain, the init info
     * set before. Fails when neither can be had.
     */
    suspend fun loadInitInfo(): DCInitInfo {
        if (domain == null) return initInfo ?: throw IllegalStateException("DC init info not set")
        val body = json.parseToJsonElement(get("dc/v1/init-info")).jsonObject
        val path = (body["homePageMeta"] as? JsonObject)?.get("homePagePath")?.jsonPrimitive?.contentOrNull
        return DCInitInfo(body["isAvailable"]?.jsonPrimitive?.booleanOrNull, HomePageMeta(path)).also { initInfo = it }
    }

    /** The page at [path] from the server at [domain]. */
    suspend fun loadPage(path: String): DCPage =
        DCPage.parse(json.parseToJsonElement(get("dc/v1/page?path=" + URLEncoder.encode(path, "UTF-8"))).jsonObject)

    private suspend fun get(endpoint: String): String = withContext(Dispatchers.IO) {
        val base = domain ?: throw IllegalStateException("no DC domain")
        val connection = URL(base.trimEnd('/') + "/" + endpoint).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != 200) throw IOException("DC server answered ${connection.responseCode} for $endpoint")
            connection.inputStream.bufferedReader().readText()
        } finally {
            connection.disconnect()
        }
    }
}

/** The widget and service plugins the host app registers, made anew for each page component that names them. */
class PluginRegistry {
    private val widgets = mutableMapOf<String, () -> IWidgetPlugin>()
    private val services = mutableMapOf<String, () -> IServicePlugin>()
    private val platformEvents = mutableListOf<PlatformEventAction<*>>()

    fun registerWidget(factory: () -> IWidgetPlugin) {
        widgets[factory().name] = factory
    }

    fun registerService(factory: () -> IServicePlugin) {
        services[factory().name] = factory
    }

    /** An app job that the pages' events start (see [PlatformEventAction]). */
    fun registerPlatformEvent(action: PlatformEventAction<*>) {
        platformEvents += action
    }

    fun widget(name: String): IWidgetPlugin? = widgets[name]?.invoke()

    fun service(name: String): IServicePlugin? = services[name]?.invoke()

    /** Runs each registered platform event's executor on the events of its channel and name, until [scope] ends. */
    fun collectPlatformEvents(scope: CoroutineScope, emitter: EventEmitter) {
        platformEvents.forEach { action ->
            scope.launch { emitter.on(action.channel).filter { it.type == action.eventName }.collect { action.run(it) } }
        }
    }

    private fun <T> PlatformEventAction<T>.run(event: EventPayload) = executor(payloadParser(event))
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
