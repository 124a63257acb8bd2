package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class AppEnableStatusQuery(val shopId: Int, val os: String) : Query<AppEnableStatusQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId, "os" to os)

    data class Data(val appEnableStatus: AppEnableStatus?)

    data class AppEnableStatus(val isEnable: Boolean?)
}
