/*
 * Paints a looping shimmer: a remembered diagonal gradient brush is translated each frame by an
 * infinitely repeating animated offset and drawn behind the content.
 */
package com.quasatra.app.androiduicore.presentation.style

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.platform.LocalContext

fun Modifier.shimmerBackground(): Modifier = composed {
    val screenWidth = LocalContext.current.resources.displayMetrics.widthPixels.toFloat()
    // The offset runs from -300 to the screen width in pixels over 2800 ms, then jumps back to the
    // start.
    val transition = rememberInfiniteTransition(label = "ShimmerBackground")
    val animation = transition.animateFloat(
        initialValue = -300f,//+/- 300 because of size in gradient
        targetValue = screenWidth,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2800,
            ),
            repeatMode = RepeatMode.Restart,
        ))

    // Remembered so the gradient and its wrapper are built once and only the matrix changes per
    // frame; the gradient spans a 300 by 300 px diagonal.
    val brush = remember {
        TransformableBrush(
            Brush.linearGradient(listOf(
                Color(0xF5F4F4F4),
                Color(0xFFFFFFFF),
                Color(0xF4F4F4F4)
            ), Offset(0f, 0f), Offset(300f, 300f)) as ShaderBrush
        )
    }

    this.drawBehind{
        // Reading animation.value inside the draw lambda makes the draw re-run each frame; equal x
        // and y translation moves the band along the diagonal.
        brush.transform{ matrix ->
            matrix.setTranslate(animation.value, animation.value)
        }
        drawRect(brush)
    }
}
