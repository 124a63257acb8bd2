/*
 * Holds the wall-clock time in milliseconds as Compose state, refreshed about once a second by a
 * Dispatchers.Default coroutine between start and stop.
 */
package com.torlanix.module.coupon.uiv2.main.compose.ticket

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Compose-based clock utility
 *
 * Updates the current time once per second while started
 */
class ComposeClock() {

    /**
     * Reads 0 until the first tick after start.
     */
    private val timeState = mutableStateOf(0L)

    private var tickerJob: Job? = null

    fun getCurrentTime(): Long {
        return timeState.value
    }

    fun start() {
        tickerJob?.let {
            // A job that is not cancelled means a ticker already runs, so returning here avoids a
            // second loop.
            if (it.isCancelled.not()) return
        }

        tickerJob = CoroutineScope(Dispatchers.Default).launch {
            while (true) {
                timeState.value = System.currentTimeMillis()
                delay(1000)
            }
        }
    }

    fun stop() {
        tickerJob?.apply {
            if (isActive) {
                cancel()
            }
        }
        // Clearing the job lets a later start launch a fresh loop.
        tickerJob = null
    }
}
