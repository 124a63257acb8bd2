package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class AppStateQuery(val shopId: Int) : Query<AppStateQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    data class Data(val appState: AppState?)

    data class AppState(val webAPIStatus: WebAPIStatus?)

    data class WebAPIStatus(val status: String?, val offlineMessage: String?)
}
