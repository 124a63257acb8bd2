/*
 * Holds the settings for an area grid: column and row counts, optional gaps, composable content
 * keyed by area name, and a per-row template of area names.
 */
package com.quasatra.app.androiduicore.ui.area

import androidx.compose.runtime.Composable

data class DCAreasLayoutInfo(
    val columns: Int = 1,
    val rows: Int = 1,
    val columnGap: Int? = 0,
    val rowGap: Int? = 0,
    val contentMap: Map<String, @Composable () -> Unit> = mutableMapOf(),//区域块内容
    val areaTemplate: List<List<String>> = listOf(
        listOf(""),
    ),//区域块名称及布局组合模板
)
