/*
 * Makes an icon-font glyph usable wherever a Drawable is expected. The glyph, pixel size and paint
 * are fixed when the drawable is created, and alpha and colour filter changes go straight to the
 * paint.
 */
package com.torlanix.base.utils.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** An icon-font glyph (a string resource) drawn as a 24dp drawable in [color]. */
fun createIconDrawable(context: Context, resourceId: Int, color: Int): Drawable {
    val glyph = context.getString(resourceId)
    // 24dp in pixels, truncated: 66 at density 2.75.
    val size = (24 * context.resources.displayMetrics.density).toInt()
    return object : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            textSize = size * 0.8f
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline until the glyph's vertical middle sits on the bounds' centre.
            val y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(glyph, bounds.exactCenterX(), y, paint)
        }

        override fun getIntrinsicWidth() = size
        override fun getIntrinsicHeight() = size
        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
