package com.torlanix.core.design.cloud

import com.quasatra.app.morpheus.DCInitInfo
import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.core.AppGlobal
import com.torlanix.base.deferredEvent.DeferredEventService

/** The app's one design-cloud app and its init info, shared by the welcome page and the home. */
class QuasaTraAppProvider private constructor() {
    /** The links the DC pages ask to open, until the DC home opens them. */
    val deferredEventService = DeferredEventService()
    private val app = QuasaTraApp(APP_ID).also { QuasaTraInitializer.setUp(it, deferredEventService) }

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
