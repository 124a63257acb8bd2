package com.torlanix.base.deferredEvent

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Links the design-cloud pages ask to open, held until the home that opens them is resumed: [defer]
 * queues one, [d] (on resume) releases the queue into [c], [b] (on destroy) drops what is left and holds
 * the next ones again. (The member names are the ones the home calls.)
 */
class DeferredEventService {
    private val pending = ArrayDeque<String>()
    private val events = Channel<String>(Channel.UNLIMITED)
    private var isReady = false

    fun defer(url: String) {
        synchronized(pending) { pending.addLast(url) }
        if (isReady) release()
    }

    fun c(): Flow<String> = events.receiveAsFlow()

    suspend fun d() {
        isReady = true
        release()
    }

    fun b() {
        isReady = false
        synchronized(pending) { pending.clear() }
    }

    private fun release() {
        while (true) {
            val url = synchronized(pending) { pending.removeFirstOrNull() } ?: return
            events.trySend(url)
        }
    }
}
