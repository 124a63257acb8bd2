/*
 * Lays out three boxes in a GridTorlaNix inside a 300 x 200 box and records each child's bounds
 * through onPlaced into a shared map. The tests then check how column spans wrap into rows and
 * that zero columns places nothing.
 */
package com.quasatra.app.androiduicore.ui.area

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GridTorlaNixTest {
    /**
     * Filled by the onPlaced callbacks; JUnit creates a new instance for each test, so the map
     * starts empty every time.
     */
    private val placed = mutableMapOf<String, Rect>()

    // mdpi, so 1 dp is 1 px: a 300 x 200 grid
    private fun layOut(columns: Int) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Box(Modifier.size(300.dp, 200.dp)) {
                GridTorlaNix(columns) {
                    Box(Modifier.span(columnSpan = 4).onPlaced { placed["a"] = it.boundsInParent() })
                    Box(Modifier.span(columnSpan = 2).onPlaced { placed["b"] = it.boundsInParent() })
                    Box(Modifier.onPlaced { placed["c"] = it.boundsInParent() })
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun spansWrapIntoRowsAndNeverExceedTheColumns() {
        layOut(columns = 3)

        // With 3 columns of 100 px, span 4 is held to the 3 columns and fills row one; b's span 2
        // no longer fits beside it, so b starts row two and c takes the remaining column, and the
        // two rows share the 200 px height at 100 px each.
        assertEquals(Rect(0f, 0f, 300f, 100f), placed["a"])
        assertEquals(Rect(0f, 100f, 200f, 200f), placed["b"])
        assertEquals(Rect(200f, 100f, 300f, 200f), placed["c"])
    }

    @Test
    fun noColumnsLaysOutNothing() {
        layOut(columns = 0)

        // With zero columns no child is placed, so no onPlaced callback fires.
        assertEquals(emptyMap<String, Rect>(), placed)
    }
}
