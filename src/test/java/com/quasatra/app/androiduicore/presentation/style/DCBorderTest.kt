/*
 * Renders a Compose box with dcBorder under Robolectric and reads its pixels back to check that a
 * horizontal border paints red strips only on the left and right edges, leaving the white
 * background visible in the middle and along the top. The activity is set up, the main looper is
 * idled so the composition is laid out and drawn, and the content view is then drawn into a bitmap
 * that the assertion samples.
 */
package com.quasatra.app.androiduicore.presentation.style

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quasatra.app.morpheus.model.valueobject.Border
import com.quasatra.app.morpheus.model.valueobject.BorderColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DCBorderTest {

    @Test
    fun sideBordersPaintOnlyTheEdgesAndKeepWhatIsDrawnUnderneath() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // mdpi, so 1 dp is 1 px: a 20 x 20 white box with 4 px red left and right borders
            Box(
                Modifier.size(20.dp).background(Color.White)
                    .dcBorder(Border(color = BorderColor("#FF0000", null), horizontal = 4.0), radius = null)
            )
        }
        // Idling runs the pending composition and layout, so the content view has a size before
        // the bitmap is created from it.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<View>(android.R.id.content)!!
        val bitmap = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(bitmap))

        val red = android.graphics.Color.RED
        val white = android.graphics.Color.WHITE
        // x=1 and x=18 fall inside the 4 px borders (columns 0–3 and 16–19), (10,10) is the
        // centre, and (10,0) on the top edge shows that no top border is drawn.
        assertEquals(listOf(red, white, white, red), listOf(bitmap.getPixel(1, 10), bitmap.getPixel(10, 10), bitmap.getPixel(10, 0), bitmap.getPixel(18, 10)))
    }
}
