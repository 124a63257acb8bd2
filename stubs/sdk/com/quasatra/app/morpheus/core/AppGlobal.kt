// Stand-in for the design-cloud SDK's app-wide state (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.core

import com.quasatra.app.morpheus.JsonPathMapper
import com.quasatra.app.morpheus.core.datastore.DataStoreV2
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.model.CurrencyPreference
import com.quasatra.app.morpheus.model.EventPayload

class AppGlobal(val id: String, val eventEmitter: IEventEmitter) {
    val mapper = JsonPathMapper()
    val dataStoreV2 = DataStoreV2()
    var lang: String? = null
        private set
    var currencyPreference: CurrencyPreference? = null
        private set

    fun updateLang(lang: String) {
        this.lang = lang
    }

    fun updateCurrencyPreference(preference: CurrencyPreference) {
        currencyPreference = preference
    }

    /** Asks the page shown now to load again: a RELOAD event on "{id}.page". */
    suspend fun reloadCurrentPage() {
        eventEmitter.publish("$id.page", EventPayload("RELOAD"))
    }
}
