/*
 * Draws a CSS box-shadow style layer behind a composable. The public modifier skips drawing for
 * unspecified or transparent colors and otherwise hands its arguments to a cached draw builder.
 * That builder grows the element's outline by the spread, turns the blur radius into a mask-filter
 * sigma and prepares the paint once per cache pass. Each draw then clips out the element's shape
 * and paints the shifted outline.
 */
package com.quasatra.app.androiduicore.presentation.style

import android.graphics.BlurMaskFilter

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * Converts the CSS-style blur radius into the Gaussian sigma used by Skia mask filters.
 */
private const val SKIA_BLUR_SIGMA_SCALE = 0.57735f

/**
 * Draws a CSS-like `box-shadow` approximation for the composable's current size and shape.
 */
fun Modifier.boxShadow(
    radius: Dp = 0.dp,
    color: Color = Color.Unspecified,
    shape: Shape = RectangleShape,
    spread: Dp = 0.dp,
    offset: DpOffset = DpOffset.Zero,
): Modifier = if (color == Color.Unspecified) {
    // No draw layer is added when there is nothing visible to paint.
    this
} else if (color.alpha == 0f) {
    this
} else {
    // The builder body reruns only when size or read state changes, so outlines and paint are
    // reused across plain redraws.
    drawWithCache {
        drawBoxShadow(offset, spread, radius, shape, color)
    }
}

/**
 * Builds cached draw commands for one shadow layer.
 */
private fun CacheDrawScope.drawBoxShadow(
    offset: DpOffset,
    spread: Dp,
    radius: Dp,
    shape: Shape,
    color: Color,
): DrawResult {
    val offsetX = offset.x.toPx()
    val offsetY = offset.y.toPx()
    val spreadPx = spread.toPx()
    val blurRadiusPx = radius.toPx().coerceAtLeast(0f)
    // Spread is added on both sides, e.g. 100x40 with spread 4 gives 108x48; a spread of -60 on
    // width 100 clamps to 0 and nothing is drawn.
    val shadowWidth = (size.width + 2f * spreadPx).coerceAtLeast(0f)
    val shadowHeight = (size.height + 2f * spreadPx).coerceAtLeast(0f)
    // Built at the element's own size and kept for the clip path.
    val contentOutline = shape.createOutline(size, layoutDirection, this)
    val contentPath = Path().apply { addOutline(contentOutline) }
    val shadowOutline = if (!(shadowWidth > 0f && shadowHeight > 0f)) {
        null
    } else {
        when (contentOutline) {
            is Outline.Rounded -> {
                val roundRect = contentOutline.roundRect
                Outline.Rounded(
                    RoundRect(
                        0f,
                        0f,
                        shadowWidth,
                        shadowHeight,
                        topLeftCornerRadius = expandCorner(roundRect.topLeftCornerRadius, spreadPx),
                        topRightCornerRadius = expandCorner(roundRect.topRightCornerRadius, spreadPx),
                        bottomRightCornerRadius = expandCorner(roundRect.bottomRightCornerRadius, spreadPx),
                        bottomLeftCornerRadius = expandCorner(roundRect.bottomLeftCornerRadius, spreadPx),
                    ),
                )
            }

            is Outline.Rectangle -> {
                Outline.Rectangle(Rect(0f, 0f, shadowWidth, shadowHeight))
            }

            is Outline.Generic -> {
                // Generic paths cannot be grown by widening corners, so the shape is rebuilt at
                // the shadow size.
                shape.createOutline(Size(shadowWidth, shadowHeight), layoutDirection, this)
            }
        }
    }
    val halfBlurRadius = blurRadiusPx / 2f
    // E.g. radius 10px gives half 5 and sigma (5 - 0.5) / 0.57735 ≈ 7.79; radii up to 1px give 0,
    // so no blur filter is set.
    val blurSigmaCss = if (halfBlurRadius > 0.5f) {
        (halfBlurRadius - 0.5f) / SKIA_BLUR_SIGMA_SCALE
    } else {
        0f
    }

    val paint = Paint().apply {
        this.color = color
    }

    // The blur mask filter is set on the underlying Android paint.
    paint.asFrameworkPaint().apply {
        isAntiAlias = true
        isDither = true
        if (blurSigmaCss > 0f) {
            maskFilter = BlurMaskFilter(blurSigmaCss, BlurMaskFilter.Blur.NORMAL)
        }
    }

    // Subtracting the spread centres the enlarged outline on the element before the offset shifts
    // it.
    val shadowLeft = offsetX - spreadPx
    val shadowTop = offsetY - spreadPx

    return onDrawBehind {
        // Only a zero-size shadow skips the draw; content still renders.
        if (shadowOutline == null) return@onDrawBehind

        // Leave the area covered by the element's own shape unpainted.
        clipPath(path = contentPath, clipOp = ClipOp.Difference) {
            drawIntoCanvas { canvas ->
                canvas.withSave {
                    // The outline was built at the origin, so the canvas is moved to the shadow's
                    // corner inside a save so the translation does not leak.
                    canvas.translate(shadowLeft, shadowTop)
                    canvas.drawOutline(outline = shadowOutline, paint = paint)
                }
            }
        }
    }
}

/**
 * Expands a rounded-rectangle corner radius for a spread shadow, preserving square corners.
 */
private fun expandCorner(corner: CornerRadius, spreadPx: Float): CornerRadius = CornerRadius(
    x = if (corner.x > 0f) (corner.x + spreadPx).coerceAtLeast(0f) else 0f,
    y = if (corner.y > 0f) (corner.y + spreadPx).coerceAtLeast(0f) else 0f,
)
