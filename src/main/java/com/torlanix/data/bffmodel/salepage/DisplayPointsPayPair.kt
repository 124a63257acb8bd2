package com.torlanix.data.bffmodel.salepage

import com.torlanix.data.model.ecoupon.ECouponProductList

/** A points-plus-price offer as the product cards show it. */
class DisplayPointsPayPair(pair: ECouponProductList.PointsPayPair) {
    val points = pair.pairsPoints
    val price = pair.pairsPrice
}
