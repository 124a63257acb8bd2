package com.torlanix.retrofit

import com.torlanix.core.global.config.NyConfigV2

/**
 * Reads NyConfigV2 on every call and caches nothing, so a config change applies to the next
 * lookup.
 */
object WebApiDomainHelper {

    fun resolveApiDomain(): String {
        // The custom domain is used only when both flags are on and it is set; otherwise the default web API domain
        val url = if (NyConfigV2.isCustomDomainAllowed() && NyConfigV2.isCustomDomainEnabled() && NyConfigV2.customWebApiDomain().isNotEmpty()) {
            NyConfigV2.customWebApiDomain()
        } else {
            NyConfigV2.webApiDomain()
        }
        return url
    }
}
