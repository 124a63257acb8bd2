// Stand-in for the design-cloud SDK's composition locals (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.runtime.compositionLocalOf
import com.quasatra.app.morpheus.core.AppGlobal
import kotlinx.serialization.json.JsonElement

/** The variables a page offers its events, by scope. */
class PageContext(
    private val system: Map<String, JsonElement> = emptyMap(),
    private val app: Map<String, JsonElement> = emptyMap(),
    private val env: Map<String, JsonElement> = emptyMap(),
    private val user: Map<String, JsonElement> = emptyMap(),
) {
    fun getSystemVariables() = system
    fun getAppVariables() = app
    fun getEnvVariables() = env
    fun getUserVariables() = user
}

val LocalAppGlobal = compositionLocalOf<AppGlobal> { throw IllegalStateException("no AppGlobal provided") }

val LocalPageContext = compositionLocalOf<PageContext?> { null }
