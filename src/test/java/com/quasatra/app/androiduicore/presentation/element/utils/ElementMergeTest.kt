/*
 * Checks mergeButtonElement on a ComponentState. The element named buy is merged with the shared
 * entry that its properties value names.
 */
package com.quasatra.app.androiduicore.presentation.element.utils

import com.quasatra.app.androiduicore.presentation.infra.component.ComponentState
import com.quasatra.app.morpheus.model.valueobject.ButtonElementModel
import org.junit.Assert.assertEquals
import org.junit.Test

class ElementMergeTest {

    @Test
    fun elementValuesWinAndMissingOnesComeFromTheSharedEntry() {
        val state = ComponentState(
            data = mapOf("buy" to ButtonElementModel(text = "Buy now", color = null, disabled = false, properties = "primary")),
            properties = mapOf("primary" to ButtonElementModel(text = "Buy", color = "#FF5500", disabled = true, properties = null)),
        )

        // Text and disabled come from the element, so its false wins over the entry's true. Only
        // the element's null colour is filled from the primary entry.
        assertEquals(ButtonElementModel("Buy now", "#FF5500", false, "primary"), state.mergeButtonElement("buy"))
    }
}
