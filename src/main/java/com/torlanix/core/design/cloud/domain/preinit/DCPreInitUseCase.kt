package com.torlanix.core.design.cloud.domain.preinit

import com.quasatra.app.morpheus.DCInitInfo
import com.quasatra.app.morpheus.QuasaTraApp
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import kotlinx.coroutines.CancellationException

/**
 * Prepares the design-cloud app before the home opens: loads its init info (whether a DC home is served)
 * and hands it to the app's provider. With no app there is nothing to prepare; no init info means no DC home.
 */
class DCPreInitUseCase {
    suspend fun execute(app: QuasaTraApp?) {
        if (app == null) return
        val info = try {
            app.loadInitInfo()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DCInitInfo(isAvailable = false, homePageMeta = null)
        }
        QuasaTraAppProvider.getInstance().setInitInfo(info)
    }
}
