package com.torlanix.utils

import android.content.Intent
import app.LinkHandler
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.nineyirouter.NyRouter

/** An http(s) link of the shop's own host opened the app: its screen opens through the router. */
class UniversalLinkHandler : LinkHandler {
    override val priority: Int = 1

    override fun canHandle(intent: Intent?): Boolean {
        val uri = intent?.data ?: return false
        return (uri.scheme == "http" || uri.scheme == "https") && uri.host == NyConfigV2.getHost().substringBefore(':')
    }

    override fun handle(intent: Intent?): (() -> Boolean) = {
        val route = NyRouter.build(intent?.dataString.orEmpty())
        if (!route.isNotFound) route.navigate()
        false
    }
}
