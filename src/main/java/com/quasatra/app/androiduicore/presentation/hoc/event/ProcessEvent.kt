package com.quasatra.app.androiduicore.presentation.hoc.event

import com.quasatra.app.morpheus.JsonPathMapper
import com.quasatra.app.morpheus.core.datastore.ReadOnlyDataStoreV2
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.misc.serializetion.toJsonElement
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.valueobject.DCActionRaw
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlin.coroutines.resume

/**
 * Runs the action bound to the event [name]: builds its payload (the action's own payload with the input
 * value put in, the event's action payload on top, then each "key=path" mapping rule read from the
 * variables or the data store) and publishes it on the channel of the action type's processor. Returns
 * once published; an event without an action or processor does nothing.
 */
internal suspend fun processEvent(
    name: String,
    scope: CoroutineScope,
    actions: Map<String, DCActionRaw>,
    actionProcessorMap: Map<String, String>,
    parentVariables: Map<String, Map<String, JsonElement>>?,
    componentVariables: Map<String, Map<String, JsonElement>>?,
    eventAttr: EventAttr?,
    dataStore: ReadOnlyDataStoreV2,
    jsonPathMapper: JsonPathMapper,
    coroutineScope: CoroutineScope,
    systemMap: Map<String, JsonElement>,
    eventEmitter: IEventEmitter,
) {
    val action = actions[name]
    val channel = action?.let { actionProcessorMap[it.type] }
    if (action == null || channel == null) {
        DCLogger.log(LogLevel.Warn) { "[UICORE] processEvent $name has no action or processor" }
        return
    }
    val inputValue = eventAttr?.inputValue
    val payload = LinkedHashMap<String, Any?>(
        if (inputValue != null) replaceInputValues(action.payload, inputValue) else action.payload.toJsonElement() as JsonObject
    )
    (eventAttr?.actionPayload as? JsonObject)?.let { payload.putAll(it) }
    // Component variables win over the parent's, and both over the page's system variables.
    val variables = JsonObject(
        systemMap + (parentVariables.orEmpty() + componentVariables.orEmpty()).mapValues { JsonObject(it.value) }
    )
    getMappingRule(action.payloadMapping, inputValue, eventAttr?.listIndex).forEach { rule ->
        val key = rule.substringBefore('=', "").trim()
        val path = rule.substringAfter('=').trim()
        if (key.isEmpty()) return@forEach
        val root = path.removePrefix("$.").substringBefore('.')
        payload[key] = jsonPathMapper.read(variables, path)
            ?: dataStore.get(root)?.let { jsonPathMapper.read(it, path.removePrefix("$.").removePrefix(root)) }
    }
    asyncWithCancellation(scope = coroutineScope) { continuation ->
        eventEmitter.publish(channel, EventPayload(action.type, payload))
        continuation.resume(Unit)
    }
}
