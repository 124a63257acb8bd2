package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class GetCmsHeaderQuery(val shopId: Int) : Query<GetCmsHeaderQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    data class Data(val cmsHeader: CmsHeader?)

    data class CmsHeader(val isEnabled: Boolean?, val imageUrl: String?, val linkUrl: String?)
}
