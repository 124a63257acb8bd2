package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class Android_salePage_extraQuery(val shopId: Int, val salePageId: Long) : Query<Android_salePage_extraQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId, "salePageId" to salePageId)

    data class Data(val salePage: SalePage?)

    /** A product's extra info: the properties shown under "not key" (title and lines). */
    data class SalePage(val notKeyPropertyList: List<NotKeyPropertyList?>?)

    data class NotKeyPropertyList(val title: String?, val contentList: List<String?>?)
}
