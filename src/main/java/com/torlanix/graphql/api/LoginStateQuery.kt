package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class LoginStateQuery(val shopId: Int) : Query<LoginStateQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    data class Data(val welcomePage: WelcomePage?)

    data class WelcomePage(val loginMemberStatus: LoginMemberStatus?)

    data class LoginMemberStatus(val status: String?)
}
