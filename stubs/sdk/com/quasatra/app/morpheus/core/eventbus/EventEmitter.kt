// Stand-in for the design-cloud SDK's event bus (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.core.eventbus

import com.quasatra.app.morpheus.model.EventPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

interface IEventEmitter {
    suspend fun publish(channel: String, payload: EventPayload)
}

class EventEmitter : IEventEmitter {
    private val events = MutableSharedFlow<Pair<String, EventPayload>>(extraBufferCapacity = 64)

    override suspend fun publish(channel: String, payload: EventPayload) {
        events.emit(channel to payload)
    }

    /** The events published on [channel] from now on. */
    fun on(channel: String): Flow<EventPayload> = events.filter { it.first == channel }.map { it.second }
}
