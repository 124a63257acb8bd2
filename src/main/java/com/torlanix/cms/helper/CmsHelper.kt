package com.torlanix.cms.helper

import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale

object CmsHelper {
    /** "width:height" to height over width; a value that is not two positive numbers gives 1 (square). */
    fun convertToHeightWidthRatio(scale: CardEdgeScale): Double {
        val parts = scale.value.split(":").mapNotNull { it.trim().toDoubleOrNull() }
        return if (parts.size == 2 && parts[0] > 0 && parts[1] > 0) parts[1] / parts[0] else 1.0
    }
}
