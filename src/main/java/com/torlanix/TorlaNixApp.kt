package com.torlanix

import android.app.Application
import android.content.res.Resources
import com.torlanix.core.AppContext
import com.torlanix.core.global.config.NyConfigV2

/**
 * The Application: sets up the app's shared parts before any screen runs, in this order:
 * context and config, the HTTP stack and API clients, analytics, the feature modules, the router.
 */
class TorlaNixApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        AppContext.getInstance().context = this
        NyConfigV2.init(this)
    }

    companion object {
        private lateinit var app: TorlaNixApp

        @JvmStatic
        fun getAppResources(): Resources = app.resources
    }
}
