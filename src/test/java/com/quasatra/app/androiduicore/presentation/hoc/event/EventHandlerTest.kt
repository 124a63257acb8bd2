package com.quasatra.app.androiduicore.presentation.hoc.event

import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.core.eventbus.EventEmitter
import com.quasatra.app.morpheus.model.valueobject.DCActionRaw
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class EventHandlerTest {
    private val app = QuasaTraApp("shop")
    private val emitter = app.appGlobal.eventEmitter as EventEmitter
    private val addToCart = mapOf(
        "onAdd" to DCActionRaw("ADD_TO_CART", mapOf("qty" to "\${\$inputValue}"), listOf("id=product.id"))
    )

    private fun fire(events: List<String>?, callback: () -> Unit) = runBlocking {
        executeEvent(
            scope = this,
            dataStore = app.appGlobal.dataStoreV2,
            jsonPathMapper = app.appGlobal.mapper,
            eventEmitter = emitter,
            actions = addToCart,
            actionProcessorMap = mapOf("ADD_TO_CART" to "cart"),
            componentVariables = mapOf("product" to mapOf("id" to JsonPrimitive("P1"))),
            parentVariables = null,
            events = events,
            eventAttr = EventAttr(inputValue = "2"),
            map = emptyMap(),
            awaitEventCallback = callback,
        )
    }

    @Test
    fun eventPublishesItsActionWithTheInputValueAndMappedVariables() = runBlocking {
        val received = async(start = CoroutineStart.UNDISPATCHED) { emitter.on("cart").first() }
        val done = CompletableDeferred<Unit>()

        fire(listOf("onAdd")) { done.complete(Unit) }

        val event = withTimeout(5_000) { received.await() }
        withTimeout(5_000) { done.await() }
        assertEquals("ADD_TO_CART", event.type)
        assertEquals(JsonPrimitive("2"), event.payload["qty"])
        assertEquals(JsonPrimitive("P1"), event.payload["id"])
    }

    @Test
    fun noEventsStillRunsTheCallbackOnce() {
        var calls = 0
        fire(null) { calls++ }
        assertEquals(1, calls)
    }
}
