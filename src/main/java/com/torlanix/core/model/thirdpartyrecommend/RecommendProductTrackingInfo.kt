package com.torlanix.core.model.thirdpartyrecommend

/** Where a recommended product came from: the recommendation's id, its source and the request's uuid. */
data class RecommendProductTrackingInfo(
    val recommendationId: String = "",
    val contentSource: String = "",
    val uuid: String = "",
)
