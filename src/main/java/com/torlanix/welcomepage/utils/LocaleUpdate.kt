package com.torlanix.welcomepage.utils

import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.locale.NyLocaleConfig
import com.torlanix.data.model.language.AvailableLanguage

/**
 * Applies the shop's languages: keeps the app's language while the shop still offers it, else takes the
 * shop's default; the currency is the shop's default currency.
 */
class LocaleUpdate(private val localeConfig: NyLocaleConfig, private val config: NyConfigV2) {
    fun update(availableLanguage: AvailableLanguage) {
        val data = availableLanguage.data ?: return
        val offered = data.availableLanguages.orEmpty().mapNotNull { it.lang }
        val current = localeConfig.lang
        if (current.isEmpty() || current !in offered) {
            localeConfig.lang = data.defaultLang ?: offered.firstOrNull().orEmpty()
        }
        data.defaultCurrency?.takeIf { it.isNotEmpty() }?.let {
            localeConfig.currencyCode = it
            config.currencyCode = it
        }
    }
}
