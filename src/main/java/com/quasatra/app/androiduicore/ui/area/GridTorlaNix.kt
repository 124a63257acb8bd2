/*
 * Lays children out in a grid with a fixed number of columns, using each child's GridData parent
 * data for its spans (1x1 when absent). The measure policy first groups children into rows with
 * calculateGridInfo, then derives one fixed cell size from the incoming max size, measures each
 * child at exactly span times cell, and finally places row by row. Placement walks the placeables
 * in the same order that calculateGridInfo counted them, so both must keep the child order intact.
 */
package com.quasatra.app.androiduicore.ui.area

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max
import obfuscated.crypto.CoroutineGuard

@Composable
fun GridTorlaNix(
    columns: Int,
    modifier: Modifier = Modifier,
    content: @Composable GridScope.() -> Unit,
) {
    // A column count of zero or less would make the cell width a division by zero, so the error is
    // reported and no Layout is emitted.
    if (columns <= 0) {
        CoroutineGuard.reportError("Columns must be greater than 0")
        return
    }
    // Keyed on columns, so the policy object is rebuilt only when the column count changes.
    val measurePolicy = remember(columns) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraint: Constraints
            ): MeasureResult {
                //获取每个子组件的GridData，如果没有则直接设置为1,1
                val defaultGridData = GridData(1, 1)
                // Parent data that is not a GridData counts as a 1x1 span.
                val gridsData = measurables.map { measurable ->
                    measurable.getGridData() ?: defaultGridData
                }

                //根据跨列数重新计算行数，计算每行子项的信息GridInfo的集合对象
                val rowsInfo = calculateGridInfo(gridsData, columns)
                //计算子组件占据的总行数
                val rows = rowsInfo.sumOf { info ->
                    info.rowSpan
                }
                //计算每一格的宽高
                val cellConstraints =
                    Constraints.fixed(constraint.maxWidth / columns, constraint.maxHeight / rows.coerceAtLeast(1))
                //根据跨列数矫正约束信息constraints
                val newConstraints = measurables.map { measurable ->
                    //根据跨列数重新计算宽度
                    val columnSpan = measurable.getColumnSpan().coerceAtMost(columns)
                    val rowSpan = measurable.getRowSpan()
                    // Example: maxWidth 300 with 3 columns gives a cell width of 100, and
                    // maxHeight 400 over 2 total rows gives a cell height of 200, so a child
                    // spanning 2 columns and 1 row is measured at exactly 200x200.
                    Constraints.fixed(
                        cellConstraints.maxWidth * columnSpan,
                        cellConstraints.maxHeight * rowSpan
                    )
                }
                //测量每个孩子的尺寸
                val placeables = measurables.mapIndexed { index, measurable ->
                    measurable.measure(newConstraints[index])
                }
                // The grid always reports the full incoming max size, whatever its children need.
                return layout(constraint.maxWidth,constraint.maxHeight) {
                    placeChildren(rowsInfo, cellConstraints, placeables)
                }
            }

            /**
             *摆放孩子
             */
            private fun Placeable.PlacementScope.placeChildren(
                rowsInfo: List<GridInfo>,
                cellConstraints: Constraints,
                placeables: List<Placeable>
            ) {
                //遍历所有子项，offsetY为纵轴坐标
                var offsetY = 0
                // This shared index runs across all rows; the numChildren values add up to the
                // child count because calculateGridInfo counts each child exactly once.
                var index = 0
                rowsInfo.forEach { rowInfo ->
                    val endIndex = rowInfo.numChildren
                    //在接下来的numChildren个孩子的排成一行
                    var offsetX = 0
                    for (i in 0..<endIndex) {
                        val placeable = placeables[index]
                        // Because constraints are fixed, each width equals column span times cell
                        // width, so the children sit edge to edge.
                        placeable.placeRelative(offsetX, offsetY)
                        offsetX += placeable.width
                        index += 1
                    }
                    // Each row's height is its largest rowSpan times the cell height.
                    offsetY += rowInfo.rowSpan * cellConstraints.maxHeight
                }
            }
        }
    }
    Layout(
        content = { GridScope.content() },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * 获取跨列数
 */
private fun Measurable.getColumnSpan(): Int = getGridData()?.columnSpan ?: 1

/**
 * 获取跨行数
 */
private fun Measurable.getRowSpan(): Int = getGridData()?.rowSpan ?: 1

/**
 * 获取子组件的GridData
 */
private fun Measurable.getGridData(): GridData? {
    // Parent data of any other type is ignored, so the child falls back to default spans.
    val data: Any? = this.parentData
    return if (data is GridData) {
        data
    } else {
        null
    }
}

/**
 * 串行遍历子组件，计算每行子项的信息
 * @param gridData 每个子组件的GridData
 * @return List<GridInfo> 每行子项的信息
 */
private fun calculateGridInfo(gridData: List<GridData>, columns: Int): List<GridInfo> {
    // Example with 3 columns and spans 2, 2, 1: the first child gives a count of 2; the second
    // makes 4, which is more than 3, so a row of 1 child is closed and the second child starts the
    // next; the third makes 3, which still fits, so the final row holds 2 children.
    val rowsInfo = mutableListOf<GridInfo>()
    var nextRowChildrenCount = 0
    var columnSpanCount = 0
    var rowSpanCount = 0

    gridData.forEach { gridData ->
        //无论跨列数是多少，都不能超过最大列数
        val columnSpan = gridData.columnSpan.coerceAtMost(columns)
        val rowSpan = gridData.rowSpan
        //计算一行的跨列数，如果一行的跨列数是小于等于列数则在同一行中，否则开启下一行
        val nextColumnSpan = columnSpanCount + columnSpan
        // The child that overflows the row is not part of the closed row; it opens the next one.
        if (nextColumnSpan > columns) {
            rowsInfo.add(
                GridInfo(
                    numChildren = nextRowChildrenCount,
                    columnSpan = columnSpanCount,
                    rowSpan = rowSpanCount
                )
            )
            //开启下一行
            nextRowChildrenCount = 1
            columnSpanCount = columnSpan
            rowSpanCount = rowSpan
        } else {
            //跟column在同一行
            rowSpanCount = max(rowSpanCount, rowSpan)
            nextRowChildrenCount++
            columnSpanCount = nextColumnSpan
        }
    }
    //添加最后一行
    rowsInfo.add(
        GridInfo(
            numChildren = nextRowChildrenCount,
            columnSpan = columnSpanCount,
            rowSpan = rowSpanCount
        )
    )
    // An empty input yields one row with zero children and a rowSpan of 0; the caller raises that
    // zero total to 1 before dividing.
    return rowsInfo
}
