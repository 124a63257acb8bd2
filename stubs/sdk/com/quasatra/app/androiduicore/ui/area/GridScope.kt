// Stand-in for the design-cloud SDK's grid types (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.androiduicore.ui.area

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/** How many grid columns and rows a child takes. */
data class GridData(val columnSpan: Int, val rowSpan: Int)

/** One grid row: its child count, the columns they fill and its height in rows. */
data class GridInfo(val numChildren: Int, val columnSpan: Int, val rowSpan: Int)

object GridScope {
    fun Modifier.span(columnSpan: Int = 1, rowSpan: Int = 1): Modifier = then(
        object : ParentDataModifier {
            override fun Density.modifyParentData(parentData: Any?) = GridData(columnSpan, rowSpan)
        }
    )
}
