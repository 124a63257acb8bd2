package com.torlanix.cpdl

import android.net.Uri
import com.torlanix.core.global.config.NyConfigV2

/**
 * Checks whether the "cpdlta" query parameter of the cpdl data differs from the expected value.
 * Returns true when the data is empty, the parameter is missing or it differs.
 */
internal fun isCpdlTrackingMismatch(cpdlData: String?): Boolean {
    // Null or empty data counts as a mismatch.
    if (cpdlData.isNullOrEmpty()) {
        return true
    }
    // Stays true when parsing throws or cpdlta is absent or empty.
    var ret = true
    try {
        val uri = Uri.parse(cpdlData)
        val cpdlTa = uri.getQueryParameter("cpdlta")
        if (!cpdlTa.isNullOrEmpty()) {
            val ciid = NyConfigV2.getCiid()
            val postfix = NyConfigV2.getCiidPostfix()
            // Expected value is ciid directly followed by its postfix, with no separator.
            val currentExpected = "$ciid$postfix"
            ret = cpdlTa != currentExpected
        }
    } catch (ignore: Exception) {
        // Do nothing...
    }
    return ret
}

/**
 * Reads "&"-joined key=value pairs and returns the first "cpdl" value, or null when none is found.
 */
internal fun getCpdlFromReferrer(referrer: String): String? {
    var cpdlData: String? = null
    try {
        if (referrer.contains("=")) {
            val referrerData = if (referrer.contains("&")) {
                referrer.split("&").toTypedArray()
            } else {
                val tmpReferrer = ArrayList<String>()
                tmpReferrer.add(referrer)
                tmpReferrer.toTypedArray()
            }
            for (item in referrerData)
                if (item.contains("=")) {
                    // Limit 2 keeps any "=" inside the value: "cpdl=a=b" yields "a=b".
                    val itemData = item.split("=", limit = 2)
                    if (itemData.size == 2 && itemData[0] == "cpdl") {
                        cpdlData = itemData[1]
                        break
                    }
                }
        }
    } catch (ignore: Exception) {
        // do nothing...
    }
    return cpdlData
}

/**
 * Returns the express_access_token query parameter value if present, null otherwise.
 */
internal fun getExpressAccessToken(cpdlUrl: String): String? {
    return runCatching {
        val uri = Uri.parse(cpdlUrl)
        uri.getQueryParameter("express_access_token")
    }.getOrNull()
}

/**
 * Removes the express access token from the query parameter of the given cpdlUrl.
 *
 * @param cpdlUrl The cpdl URL string.
 * @return The modified cpdl URL string with the express access token removed.
 */
internal fun removeExpressAccessToken(cpdlUrl: String): String {
    // Any failure returns the input unchanged.
    return runCatching {
        val uri = Uri.parse(cpdlUrl)
        val expressAccessToken = uri.getQueryParameter("express_access_token")
        if (expressAccessToken == null) {
            cpdlUrl
        } else {
            // Rebuilds the query without the token, keeping the other parameters in order with
            // their repeated values.
            val uriBuilder = uri.buildUpon().clearQuery()
            for (paramName in uri.queryParameterNames.filter { it != "express_access_token" }) {
                for (paramValue in uri.getQueryParameters(paramName)) {
                    uriBuilder.appendQueryParameter(paramName, paramValue)
                }
            }
            uriBuilder.build().toString()
        }
    }.getOrDefault(cpdlUrl)
}

// Extension forms of the three helpers, as the welcome page calls them.
@JvmName("isCpdlTrackingMismatchExt") internal fun String?.isCpdlTrackingMismatch(): Boolean = isCpdlTrackingMismatch(this)
@JvmName("getExpressAccessTokenExt") internal fun String.getExpressAccessToken(): String? = getExpressAccessToken(this)
@JvmName("removeExpressAccessTokenExt") internal fun String.removeExpressAccessToken(): String = removeExpressAccessToken(this)
