package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class Android_getRemoteConfig_welcomePageQuery(val shopId: Int) : Query<Android_getRemoteConfig_welcomePageQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    /** The shop's remote config, as key and value pairs. */
    data class Data(val remoteConfig: List<Entry?>?)

    data class Entry(val key: String?, val value: String?)
}
