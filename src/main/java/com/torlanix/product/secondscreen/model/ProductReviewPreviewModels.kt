package com.torlanix.product.secondscreen.model

/** The review preview's header: the average stars, the review count and whether "see all" shows. */
data class ProductReviewPreviewHeaderModel(val starLevel: Double, val reviewsQty: Int, val shouldShowSeeAllEntry: Boolean, val salePageId: Int)

/** The review preview's footer, which opens all the sale page's reviews. */
data class ProductReviewPreviewFooterModel(val salePageId: Int)
