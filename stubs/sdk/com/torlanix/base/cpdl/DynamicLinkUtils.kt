// Stand-in for the app's Firebase Dynamic Links wrapper (Firebase is not served): the "dynamic" link is the long link itself with its campaign parameters.
package com.torlanix.base.cpdl

import android.net.Uri

class AnalyticsInfo(val source: String, val medium: String, val campaign: String)

class DynamicLinkParameters(val link: String, val analyticsInfo: AnalyticsInfo)

object DynamicLinkUtils {
    fun createDynamicLink(parameters: DynamicLinkParameters): String = Uri.parse(parameters.link).buildUpon()
        .appendQueryParameter("utm_source", parameters.analyticsInfo.source)
        .appendQueryParameter("utm_medium", parameters.analyticsInfo.medium)
        .appendQueryParameter("utm_campaign", parameters.analyticsInfo.campaign)
        .build().toString()
}
