package com.torlanix.core.design.cloud

import com.quasatra.app.morpheus.QuasaTraApp

object QuasaTraInitializer {
    /** The shop's design-cloud domain, from the app profile. */
    fun updateDomain(app: QuasaTraApp, domain: String) {
        app.domain = domain
    }
}
