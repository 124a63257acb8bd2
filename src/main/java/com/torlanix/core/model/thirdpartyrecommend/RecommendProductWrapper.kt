package com.torlanix.core.model.thirdpartyrecommend

/** Recommended product ids with the recommendation's tracking info. */
class RecommendProductWrapper(
    val products: List<String>,
    private val tracking: RecommendProductTrackingInfo,
) {
    fun getTracking(): RecommendProductTrackingInfo = tracking
}
