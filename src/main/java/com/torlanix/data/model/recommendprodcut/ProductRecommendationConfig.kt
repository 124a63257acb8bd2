package com.torlanix.data.model.recommendprodcut

/** Where the product recommendations show, and from which provider. */
data class ProductRecommendationConfig(val returnCode: String?, val data: Data?) {
    data class Data(val isEnabled: Boolean?, val provider: String?, val positions: List<String>?)
}
