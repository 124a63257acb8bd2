package com.torlanix.core.locale

import android.content.Context
import android.content.res.Configuration
import com.torlanix.core.global.config.locale.NyLocaleConfig
import java.util.Locale

object LocaleUtils {
    /** A context whose resources are in the app's language (NyLocaleConfig.lang); the given one when none is set. */
    fun localeContext(context: Context): Context {
        val lang = NyLocaleConfig(context).lang
        if (lang.isEmpty()) return context
        val configuration = Configuration(context.resources.configuration).apply { setLocale(Locale.forLanguageTag(lang)) }
        return context.createConfigurationContext(configuration)
    }
}
