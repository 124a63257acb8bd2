package com.torlanix.core.model.point

import java.math.BigDecimal

/** A points-plus-price offer of a product card. */
data class DisplayPointsPayPairs(val pairsPoints: Int, val pairsPrice: BigDecimal)
