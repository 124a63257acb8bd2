/*
 * Builds the effective button element for a component. Null values on the element in data are
 * filled from the shared properties entry that the element names. The result is a fresh instance
 * built reflectively through the primary constructor.
 */
package com.quasatra.app.androiduicore.presentation.element.utils

import com.quasatra.app.androiduicore.misc.ModelConstructors
import com.quasatra.app.androiduicore.misc.PropertyLookup
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentState
import com.quasatra.app.morpheus.model.valueobject.ButtonElementModel
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

fun ComponentState.mergeButtonElement(elementName:String):ElementModel?{
    // Null when the name is absent or maps to another element type.
    val element = data[elementName] as? ButtonElementModel
    var merged:ElementModel? = element
    properties?.run {
        // The element's properties value is the key into the shared map, and the entry is ignored
        // unless it is also a button model.
        val elemProps = this[ element?.properties ?: "" ] as? ButtonElementModel
        elemProps?.run {
            val mergedElement =
                if (element != null) {
                    val elemCls = ButtonElementModel::class
                    val propMap = elemCls.memberProperties.associateBy { (it as KProperty1<*, *>).name }
                    val constructor = ModelConstructors.primaryConstructor(ButtonElementModel::class.java)
                    // Values set on the element win; missing ones come from the shared properties entry
                    val paras =
                        constructor.parameters.associateWith { param ->
                            val property = PropertyLookup.propertyWithName(param, propMap) as KProperty1<ButtonElementModel, *>
                            // Example: element null and shared set gives the shared value; both
                            // set gives the element's value.
                            property.get(element) ?: property.get(this)
                        }
                    constructor.callBy(paras)
                } else this
            (mergedElement as ElementModel?)?.run {
                merged = this
            }
        }
    }

    // With no properties map or no matching entry, the element comes back unchanged, possibly
    // null.
    return merged
}
