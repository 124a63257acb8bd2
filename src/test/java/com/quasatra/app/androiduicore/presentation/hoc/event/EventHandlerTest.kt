/*
 * Tests event execution for a design-cloud component. The first test composes EventHandler under
 * app, component and page locals, waits for the handler rebuilt with page variables, fires onAdd
 * and reads the event emitted on the cart channel. The second test calls executeEvent directly
 * with no events.
 */
package com.quasatra.app.androiduicore.presentation.hoc.event

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import com.quasatra.app.androiduicore.presentation.context.LocalAppGlobal
import com.quasatra.app.androiduicore.presentation.context.LocalPageContext
import com.quasatra.app.androiduicore.presentation.context.PageContext
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentConfig
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentContext
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentDefinition
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentUIState
import com.quasatra.app.androiduicore.presentation.infra.component.LocalComponentUIState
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
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventHandlerTest {
    private val app = QuasaTraApp("shop")
    /**
     * Cast to reach on(), which gives the flow of events on a channel.
     */
    private val emitter = app.appGlobal.eventEmitter as EventEmitter
    /**
     * qty takes the input value through the template. The two bindings take id from the component
     * variable product.id and member from the page variable memberId.
     */
    private val addToCart = mapOf(
        "onAdd" to DCActionRaw("ADD_TO_CART", mapOf("qty" to "\${\$inputValue}"), listOf("id=product.id", "member=memberId"))
    )
    private val productVariables = mapOf("product" to mapOf("id" to JsonPrimitive("P1")))

    @Test
    fun eventRunsItsActionWithTheInputValueAndComponentAndPageVariables() = runBlocking {
        // Collects every handler the composition provides, so the test can tell the first one from
        // the one rebuilt with page variables.
        val handlers = mutableListOf<(List<String>?, EventAttr?, () -> Unit) -> Unit>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(
                LocalAppGlobal provides app.appGlobal,
                LocalComponentUIState provides ComponentUIState(
                    addToCart, mapOf("ADD_TO_CART" to "cart"), ComponentContext(ComponentConfig(ComponentDefinition(productVariables)))
                ),
                LocalPageContext provides PageContext(user = mapOf("memberId" to JsonPrimitive("M9"))),
            ) {
                EventHandler { handlers += LocalEventContext.current }
            }
        }
        // the page variables load off the main thread, then the handler is rebuilt with them
        for (wait in 1..500) {
            // Idling the main looper runs the posted work. With up to 500 tries of 10 ms each, the
            // wait lasts about five seconds.
            shadowOf(Looper.getMainLooper()).idle()
            if (handlers.size > 1) break
            Thread.sleep(10)
        }
        // UNDISPATCHED subscribes to cart before the handler fires, so the event cannot be emitted
        // before anyone listens.
        val received = async(start = CoroutineStart.UNDISPATCHED) { emitter.on("cart").first() }
        val done = CompletableDeferred<Unit>()

        // Runs the latest handler for onAdd with input 2. Its callback completes done.
        handlers.last()(listOf("onAdd"), EventAttr(inputValue = "2")) { done.complete(Unit) }

        val event = withTimeout(5_000) { received.await() }
        // Both the emitted event and the callback must arrive, each within five seconds.
        withTimeout(5_000) { done.await() }
        assertEquals("ADD_TO_CART", event.type)
        // Example: qty is 2 from the input, id is P1 from the component variable, and member is M9
        // from the page user map.
        assertEquals(JsonPrimitive("2"), event.payload["qty"])
        assertEquals(JsonPrimitive("P1"), event.payload["id"])
        assertEquals(JsonPrimitive("M9"), event.payload["member"])
    }

    @Test
    fun noEventsStillRunsTheCallbackOnce() {
        var calls = 0
        runBlocking {
            // With events null, executeEvent must still call awaitEventCallback.
            executeEvent(
                scope = this, dataStore = app.appGlobal.dataStoreV2, jsonPathMapper = app.appGlobal.mapper,
                eventEmitter = emitter, actions = addToCart, actionProcessorMap = mapOf("ADD_TO_CART" to "cart"),
                componentVariables = productVariables, parentVariables = null, events = null, eventAttr = null,
                map = emptyMap(), awaitEventCallback = { calls++ },
            )
        }
        // Exactly one call is expected.
        assertEquals(1, calls)
    }
}
