package com.torlanix.product.data

import com.google.gson.annotations.SerializedName

/** A sale page's reviews in short: whether it takes reviews, their count and the average star rating. */
data class SalePageReviewPreview(
    @SerializedName("HasReview") val hasReview: Boolean,
    @SerializedName("CommentCount") val commentCount: Int,
    @SerializedName("StarRatio") val starRatio: Double,
)
