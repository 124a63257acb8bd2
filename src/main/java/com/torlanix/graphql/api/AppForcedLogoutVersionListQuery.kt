package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class AppForcedLogoutVersionListQuery(val shopId: Int) : Query<AppForcedLogoutVersionListQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    data class Data(val appForcedLogoutVersionList: List<String?>?)
}
