package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class Android_welcomePageApiQuery(val shopId: Int) : Query<Android_welcomePageApiQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    data class Data(val welcomePage: WelcomePage?)

    /** The welcome screen's image and how long it shows. */
    data class WelcomePage(val imageUrl: String?, val displaySeconds: Int?)
}
