// Stand-in for the design-cloud SDK's movable brush (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.androiduicore.presentation.style

import android.graphics.Matrix
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush

/** Draws [brush]'s shader with a matrix that [transform] sets before each draw. */
class TransformableBrush(private val brush: ShaderBrush) : ShaderBrush() {
    private val matrix = Matrix()
    private var shader: Shader? = null

    fun transform(block: (Matrix) -> Unit) {
        block(matrix)
        shader?.setLocalMatrix(matrix)
    }

    override fun createShader(size: Size): Shader =
        brush.createShader(size).also {
            it.setLocalMatrix(matrix)
            shader = it
        }
}
