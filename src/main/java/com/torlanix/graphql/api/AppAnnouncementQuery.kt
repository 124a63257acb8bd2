package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class AppAnnouncementQuery(val shopId: Int, val os: String, val appVersion: String, val osVersion: String) : Query<AppAnnouncementQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId, "os" to os, "appVersion" to appVersion, "osVersion" to osVersion)

    data class Data(val appAnnouncement: List<Announcement?>?, val appUpdate: AppUpdate?)

    data class Announcement(val id: Long?, val title: String?, val content: String?, val linkUrl: String?)

    /** The version advice for the app version sent: a newer version, forced or optional. */
    data class AppUpdate(val isForced: Boolean?, val latestVersion: String?, val updateUrl: String?)
}
