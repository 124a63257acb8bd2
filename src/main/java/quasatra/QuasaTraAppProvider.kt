package quasatra

import com.quasatra.app.morpheus.QuasaTraApp

/** The home's view of the design-cloud app: the same app the welcome page set up. */
object QuasaTraAppProvider {
    fun get(): QuasaTraApp = com.torlanix.core.design.cloud.QuasaTraAppProvider.getInstance().getApp()
}
