package com.torlanix.core.design.cloud

import com.quasatra.app.morpheus.DCInitInfo
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.core.AppGlobal

/** The app's one design-cloud app and its init info, shared by the welcome page and the home. */
class QuasaTraAppProvider private constructor() {
    private val app = QuasaTraApp(APP_ID).also { QuasaTraInitializer.setUp(it) }

    val appActionProvider = AppActionProvider(app)

    fun getApp(): QuasaTraApp = app

    fun setInitInfo(info: DCInitInfo) {
        app.initInfo = info
    }

    fun getInitInfo(): DCInitInfo? = app.initInfo

    companion object {
        private const val APP_ID = "torlanix"
        private val provider by lazy { QuasaTraAppProvider() }

        @JvmStatic
        fun getInstance(): QuasaTraAppProvider = provider
    }
}

class AppActionProvider(private val app: QuasaTraApp) {
    fun getAppGlobal(): AppGlobal = app.appGlobal
}
