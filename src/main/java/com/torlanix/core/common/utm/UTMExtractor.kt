package com.torlanix.core.common.utm

import android.net.Uri

/** The campaign parameters of a link (utm_*, click ids); absent ones are empty. */
data class UtmInfo(
    val utmSource: String,
    val utmMedium: String,
    val utmCampaign: String,
    val utmContent: String,
    val utmTerm: String,
    val utmACLID: String,
    val utmCP1: String,
    val utmGCLID: String,
    val utmFBCLID: String,
    val n1DID: String,
    val n1CLID: String,
)

/** Reads the campaign parameters from a link or from a push message's cbd map; null when there are none. */
object UTMExtractor {
    private val KEYS = listOf("utm_source", "utm_medium", "utm_campaign", "utm_content", "utm_term", "utm_aclid", "utm_cp1", "gclid", "fbclid", "n1did", "n1clid")

    @JvmStatic
    /** Whether the link carries any campaign parameter. */
    fun hasUtmParameters(uri: Uri): Boolean = fromUri(uri) != null

    fun fromUri(uri: Uri): UtmInfo? = from { key -> if (uri.isHierarchical) uri.getQueryParameter(key) else null }

    @JvmStatic
    fun fromCbd(cbd: Map<String, String>?): UtmInfo? = cbd?.let { map -> from { key -> map[key] } }

    private fun from(read: (String) -> String?): UtmInfo? {
        val v = KEYS.map { read(it).orEmpty() }
        if (v.all { it.isEmpty() }) return null
        return UtmInfo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10])
    }
}
