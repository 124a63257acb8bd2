package com.torlanix.data.model.cms.model.data

/** Where a CMS product list's products come from: a category and its order, or a recommendation. */
data class CmsProductInfo(
    val categoryId: Int? = null,
    val orderTypeName: String? = null,
    val limit: Int? = null,
    val provider: String? = null,
    val externalId: String? = null,
    val recommendType: String? = null,
)
