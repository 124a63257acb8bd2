// Stand-in for the design-cloud SDK's component state (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.androiduicore.presentation.infra.component

import androidx.compose.runtime.compositionLocalOf
import com.quasatra.app.morpheus.model.valueobject.DCActionRaw
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import kotlinx.serialization.json.JsonElement

/** A component's elements by name and the shared property entries they may point to. */
data class ComponentState(
    val data: Map<String, ElementModel?>,
    val properties: Map<String, ElementModel?>? = null,
)

data class ComponentDefinition(val variables: Map<String, Map<String, JsonElement>>? = null)

data class ComponentConfig(val component: ComponentDefinition? = null)

data class ComponentContext(
    val config: ComponentConfig? = null,
    val parentVariables: Map<String, Map<String, JsonElement>>? = null,
)

/** The actions of a component by event name, and the processor (event channel) of each action type. */
data class ComponentUIState(
    val actionMap: Map<String, DCActionRaw> = emptyMap(),
    val actionProcessorMap: Map<String, String> = emptyMap(),
    val context: ComponentContext? = null,
)

val LocalComponentUIState = compositionLocalOf { ComponentUIState() }
