/*
 * Checks that showDrawer publishes a SHOW event: with an app named "shop", the test listens on the
 * "shop.drawer" channel and expects the first event there to have type "SHOW".
 */
package com.quasatra.app.androiduicore.presentation.infra.scaffoldItem

import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.core.eventbus.EventEmitter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class ShowDrawerTest {

    @Test
    fun showDrawerPublishesShowOnTheAppsDrawerChannel() = runBlocking {
        val app = QuasaTraApp("shop")
        val emitter = app.appGlobal.eventEmitter as EventEmitter
        // UNDISPATCHED runs the collector up to its first suspension at once, so the subscription
        // exists before showDrawer publishes.
        val received = async(start = CoroutineStart.UNDISPATCHED) { emitter.on("shop.drawer").first() }

        showDrawer(emitter, app.appGlobal)

        // The 5 s timeout turns an event that never arrives into a failure instead of a hung test.
        assertEquals("SHOW", withTimeout(5_000) { received.await() }.type)
    }
}
