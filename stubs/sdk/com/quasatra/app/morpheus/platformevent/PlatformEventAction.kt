// Stand-in for the design-cloud SDK's platform-event contract (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.platformevent

import com.quasatra.app.morpheus.model.EventPayload

/** An app job the DC pages start: the event [eventName] on [channel], parsed by [payloadParser], run by [executor]. */
interface PlatformEventAction<T> {
    val executor: (T) -> Unit
    val channel: String
    val eventName: String
    val payloadParser: (EventPayload) -> T
}
