package com.torlanix.data.model.salepagev2info

import com.torlanix.core.model.point.DisplayPointsPayPairs
import com.torlanix.data.bffmodel.salepage.DisplayPointsPayPair

/** The points-plus-price offers of a product card; none for a missing list. */
fun List<DisplayPointsPayPair>?.parseDisplayPointsPayPairs(): List<DisplayPointsPayPairs> =
    orEmpty().map { DisplayPointsPayPairs(it.points, it.price) }
