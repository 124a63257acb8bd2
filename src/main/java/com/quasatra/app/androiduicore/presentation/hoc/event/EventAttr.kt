/*
 * Holds optional event data: a JSON payload, list index and input value, each defaulting to null.
 */
package com.quasatra.app.androiduicore.presentation.hoc.event

import kotlinx.serialization.json.JsonElement

data class EventAttr(
    val actionPayload: JsonElement? = null,
    val listIndex: String? = null,
    val inputValue: String? = null
)
