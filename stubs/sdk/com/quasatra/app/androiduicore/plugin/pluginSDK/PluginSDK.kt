// Stand-in for the design-cloud SDK's plugin SDK (no registry serves the SDK): only the members the app's plugins use.
package com.quasatra.app.androiduicore.plugin.pluginSDK

import android.view.View
import androidx.compose.runtime.Composable
import com.quasatra.app.androiduicore.presentation.DCAppViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonElement

/** The data a page's plugins share by key: a service plugin sets it, widget plugins follow it. */
class PluginDataStore {
    private val values = MutableStateFlow<Map<String, JsonElement>>(emptyMap())

    fun setData(key: String, value: JsonElement) {
        values.value = values.value + (key to value)
    }

    /** The value under [key] as it is set, from the current one on. */
    fun subscribe(key: String): Flow<JsonElement> = values.map { it[key] }.filterNotNull()
}

/** A plugin a page draws in place of its component. */
interface IWidgetPlugin {
    val name: String
    val version: String

    fun onCreate(context: WidgetPluginContext)

    @Composable
    fun render(view: View, props: Map<String, Any?>)

    fun onDestroy()
}

/** A plugin a page runs for its component (it draws nothing, e.g. it loads data into the store). */
interface IServicePlugin {
    val name: String
    val version: String

    fun onCreate(context: ServicePluginContext)

    suspend fun perform(view: View, payload: Map<String, Any>?)

    fun onDestroy()
}

data class WidgetPluginContext(
    val dcViewModel: DCAppViewModel? = null,
    val dataStore: PluginDataStore? = null,
    val componentName: String? = null,
)

data class ServicePluginContext(
    val dcViewModel: DCAppViewModel? = null,
    val dataStore: PluginDataStore? = null,
    val componentName: String? = null,
)
