package com.torlanix.base.deferredEvent

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Links the design-cloud pages ask to open, held until the home that opens them is resumed: [defer]
 * queues one, [onHomeResumed] releases the queue into [releasedLinks], [onHomeDestroyed] drops what is
 * left and holds the next ones again.
 */
class DeferredEventService {
    private val pending = ArrayDeque<String>()
    private val events = Channel<String>(Channel.UNLIMITED)
    private var isReady = false

    fun defer(url: String) {
        synchronized(pending) { pending.addLast(url) }
        if (isReady) release()
    }

    fun releasedLinks(): Flow<String> = events.receiveAsFlow()

    suspend fun onHomeResumed() {
        isReady = true
        release()
    }

    fun onHomeDestroyed() {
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
