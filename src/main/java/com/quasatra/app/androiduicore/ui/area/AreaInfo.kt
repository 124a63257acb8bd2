package com.quasatra.app.androiduicore.ui.area

/**
* 区域的信息
* @param coordinate 左上角坐标
* @param rowSpan 跨行数
* @param columnSpan 跨列数
* */
data class AreaInfo(
    val coordinate: Pair<Int, Int>, var rowSpan: Int, var columnSpan: Int
)
