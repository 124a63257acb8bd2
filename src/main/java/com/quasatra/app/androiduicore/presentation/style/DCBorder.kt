/*
 * Builds a drawing modifier that paints a rounded border ring: radii and per-side widths are
 * converted from dp to pixels once, then at draw time the full rounded bounds are filled with the
 * border colour and an inset rounded shape is cleared inside a saved canvas layer. A null border
 * returns the receiver unchanged, and a null radius gives square corners.
 */
package com.quasatra.app.androiduicore.presentation.style

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.nativeCanvas

import com.quasatra.app.morpheus.model.valueobject.Border
import com.quasatra.app.morpheus.model.valueobject.Radius

fun Modifier.dcBorder(
    border: Border?,
    radius: Radius?
): Modifier {
    if (border == null)
        return this

    // Aplicamos un borde con la misma forma
    var borderTopRadius  = 0f
    var borderTopLeft  = 0f
    var borderBottomRadius  = 0f
    var borderBottomLeft  = 0f

    var widthBorderLeft = 0f
    var widthBorderRight = 0f
    var widthBorderTop = 0f
    var widthBorderBottom = 0f
    val colorBorder = border.color



    // Each corner stays at 0 px when the radius or that corner is absent.
    radius?.topRight?.let {
        borderTopRadius = it.dpToPx()
    }
    radius?.topLeft?.let {
        borderTopLeft = it.dpToPx()
    }
    radius?.bottomLeft?.let {
        borderBottomLeft = it.dpToPx()
    }
    radius?.bottomRight?.let {
        borderBottomRadius = it.dpToPx()
    }

    // The shorthand widths are read first and the per-side ones after, so a positive side value
    // overrides its shorthand: horizontal 1 with left 2 gives left 2 dp and right 1 dp. Zero or
    // negative values are skipped and leave the earlier width in place.
    border.horizontal?.let {
        if(it > 0.0){
            widthBorderLeft = dpToPx(it).toFloat()
            widthBorderRight = dpToPx(it).toFloat()
        }
    }
    border.vertical?.let {
        if(it > 0.0){
            widthBorderTop = dpToPx(it).toFloat()
            widthBorderBottom = dpToPx(it).toFloat()
        }
    }
    border.top?.let {
        if(it > 0.0){
            widthBorderTop = dpToPx(it).toFloat()
        }
    }
    border.left?.let {
        if(it > 0.0){
            widthBorderLeft = dpToPx(it).toFloat()
        }
    }
    border.bottom?.let {
        if(it > 0.0){
            widthBorderBottom = dpToPx(it).toFloat()
        }
    }
    border.right?.let {
        if(it > 0.0){
            widthBorderRight = dpToPx(it).toFloat()
        }
    }

    return drawBehind {
        val canvas = drawContext.canvas.nativeCanvas
        // The clear below only erases pixels of this offscreen layer; restoreToCount composites
        // the remaining ring back onto the canvas.
        val checkPoint = canvas.saveLayer(null, null)


        val pathBackground = Path().apply {
            addRoundRect(
                RoundRect(
                    rect = Rect(offset = Offset.Zero, size = size),
                    topLeft = CornerRadius(borderTopLeft),
                    topRight = CornerRadius(borderTopRadius),
                    bottomRight = CornerRadius(borderBottomRadius),
                    bottomLeft = CornerRadius(borderBottomLeft),
                )
            )
        }

        // Fills the whole bounds with the border colour; getColor yields transparent when the
        // colour is missing or unparsable.
        drawPath(pathBackground, DCStyleUtils.getColor(colorBorder?.value , colorBorder?.opacity))

        // Sumamos los bordes horizontales y verticales
        val contentWidth = widthBorderLeft + widthBorderRight
        // Si el tamaño total es menor que 1f lo sustituimos por -1f
        val newWidthBorder = if (contentWidth < 1f) -1f else contentWidth
        // Igual con el alto
        val contentHeight = widthBorderTop + widthBorderBottom
        val newHeightBorder = if (contentHeight < 1f) -1f else contentHeight

        // The inner shape starts at the left and top widths and is narrower by their sums, e.g.
        // left 2 px and right 3 px on a 100 px box leave a hole from x 2 to 97. Its corners reuse
        // the outer radii unchanged.
        val pathContent = Path().apply {
            addRoundRect(
                RoundRect(
                    rect = Rect(
                        offset = Offset(widthBorderLeft, widthBorderTop),
                        size = Size(
                            // Restar el ancho de los bordes al total
                            size.width - newWidthBorder,
                            size.height - newHeightBorder
                        )
                    ),
                    topLeft = CornerRadius(borderTopLeft),
                    topRight = CornerRadius(borderTopRadius),
                    bottomRight = CornerRadius(borderBottomRadius),
                    bottomLeft = CornerRadius(borderBottomLeft),
                )
            )
        }

        // BlendMode.Clear wipes the layer under the inner shape whatever colour is passed.
        drawPath(pathContent, Color.Transparent, blendMode = BlendMode.Clear)
        canvas.restoreToCount(checkPoint)
    }
}

/**
 * Shortcut over the Double overload, which scales by the system display density rather than the
 * composition's.
 */
private fun Double.dpToPx(): Float {
    return dpToPx(this).toFloat()
}
