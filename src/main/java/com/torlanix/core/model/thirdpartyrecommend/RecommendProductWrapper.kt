/*
 * Bundles recommended product cards with their tracking info, which stays private and is read only
 * through getTracking.
 */
package com.torlanix.core.model.thirdpartyrecommend

import com.torlanix.category.productcardcomponent.ProductCardEntity

/** Recommended products with the recommendation's tracking info. */
class RecommendProductWrapper(
    val products: List<ProductCardEntity>,
    private val tracking: RecommendProductTrackingInfo,
) {
    fun getTracking(): RecommendProductTrackingInfo = tracking
}
