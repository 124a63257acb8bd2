package com.torlanix.testing

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the main looper until [done] holds: the app answers on the main thread after its HTTP calls. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/**
 * Closes [screens] as the user would leave them and runs their last work before the test ends: work still queued on
 * the main looper when Robolectric resets it would be lost, and Compose would wait for it in the next test.
 */
fun closeScreens(screens: List<ActivityController<*>>) {
    screens.forEach { it.pause().stop().destroy() }
    repeat(25) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
