/*
 * Binds the checkout event on the shoppingCartHandler channel to an executor supplied by the
 * caller. The executor receives the CheckoutActionPayload that payloadParser decodes from the
 * payload's "$dp" entry.
 */
package com.quasatra.app.morpheus.platformevent.actions.app

import com.quasatra.app.morpheus.misc.serializetion.toJsonElement
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.platformevent.PlatformEventAction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

class CheckoutAction(
    override val executor: (CheckoutActionPayload) -> Unit,
) : PlatformEventAction<CheckoutActionPayload> {
    /**
     * Keys the payload class does not declare are skipped instead of making decoding fail.
     * encodeDefaults only matters when encoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    override val channel: String = "shoppingCartHandler"
    override val eventName: String = "CHECKOUT_TO_MAIN_APP"
    override val payloadParser: (EventPayload) -> CheckoutActionPayload = {
        val data = it.payload["\$dp"].toJsonElement()
        json.decodeFromJsonElement<CheckoutActionPayload>(data)
    }
}
