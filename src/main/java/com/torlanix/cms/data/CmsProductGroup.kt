package com.torlanix.cms.data

import com.torlanix.category.productcardcomponent.ProductCardEntity
import com.torlanix.core.model.thirdpartyrecommend.RecommendProductTrackingInfo
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.data.model.cms.model.data.CmsProductInfo

/** One CMS product list: where its products come from, the products, its title, space setting and card shape. */
data class CmsProductGroup(
    val cmsProductInfo: CmsProductInfo,
    var data: List<ProductCardEntity>,
    val trackingCode: String,
    val title: String,
    val displaySpaceSetting: CmsDisplaySpaceSetting?,
    val cardEdge: CmsProductCardEdge,
    val recommendProductTrackingInfo: RecommendProductTrackingInfo = RecommendProductTrackingInfo(),
    val recommendExternalId: String = "",
)

/** The CMS space a product list sits in: its own title and the title of its recommendations. */
data class CmsDisplaySpaceSetting(val title: String?, val recommendTitle: String?)
