/*
 * Checks that pulling down on PullToRefreshPage emits one reload event for the current page. The
 * test subscribes to the page event channel of the app's global emitter, sets the page as the
 * activity's content over a tall scrollable column, and drags down from the top with synthetic
 * touch events. It stops collecting before comparing what arrived.
 */
package com.torlanix.quasatra

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quasatra.app.morpheus.core.eventbus.EventEmitter
import com.quasatra.app.morpheus.model.EventPayload
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A pull started while the content is at its top must send exactly one RELOAD payload to the page
 * event channel.
 */
@RunWith(RobolectricTestRunner::class)
class PullToRefreshPageTest {

    @Test
    fun pullingDownReloadsTheCurrentPage() {
        // The app global comes from the provider's shared instance; its id names the channel,
        // "<id>.page", that the page reloads on.
        val appGlobal = QuasaTraAppProvider.getInstance().appActionProvider.getAppGlobal()
        val reloads = mutableListOf<EventPayload>()
        // Unconfined starts collecting in the calling thread at once, so the subscription exists
        // before any touch event is sent.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch {
            (appGlobal.eventEmitter as EventEmitter).on("${appGlobal.id}.page").collect { reloads += it }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PullToRefreshPage {
                // A 2000 dp box makes the column scrollable while leaving it at its top, where a
                // downward drag turns into a pull.
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) { Box(Modifier.height(2000.dp)) }
            }
        }
        val looper = shadowOf(Looper.getMainLooper())
        // Composes and lays out the content before the touch events arrive.
        looper.idle()

        val root = activity.window.decorView
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float, time: Long) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, 100f, y, 0))
            looper.idleFor(java.time.Duration.ofMillis(16))
        }
        // The same drag as on the design-cloud home: 600 px downward in 20 moves, 16 ms apart,
        // then release.
        touch(MotionEvent.ACTION_DOWN, 100f, 0)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, 100f + step * 30f, step * 16L)
        touch(MotionEvent.ACTION_UP, 700f, 21 * 16L)
        // Lets the release and the refresh it triggers finish before the list is read.
        looper.idle()
        collecting.cancel()

        // Exactly one payload: a missing reload or a second emission both fail.
        assertEquals(listOf(EventPayload("RELOAD")), reloads)
    }
}
