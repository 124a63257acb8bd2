/*
 * Forwards a dismiss event to the given channel through the event emitter held by the app global
 * state.
 */
package com.quasatra.app.androiduicore.presentation.infra.scaffoldItem

import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.model.EventPayload

suspend fun publishDismissEvent(
    appGlobal: AppGlobal,
    channel: String,
    event: EventPayload,
) {
    appGlobal.eventEmitter.publish(channel, event)
}
