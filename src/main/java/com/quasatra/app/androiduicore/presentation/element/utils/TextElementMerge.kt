/*
 * Produces the text element a component should use, overlaying the element in data on the shared
 * properties entry it refers to. Constructor parameters are paired with member properties by name
 * and filled from either source.
 */
package com.quasatra.app.androiduicore.presentation.element.utils

import com.quasatra.app.androiduicore.misc.ModelConstructors
import com.quasatra.app.androiduicore.misc.PropertyLookup
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentState
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.TextElementModel
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

fun ComponentState.mergeTextElement(elementName:String):ElementModel?{
    // A wrong model type behaves like an absent name and gives null.
    val element = data[elementName] as? TextElementModel
    var merged:ElementModel? = element
    properties?.run {
        // A shared entry of another type is skipped, leaving the element as it is.
        val elemProps = this[ element?.properties ?: "" ] as? TextElementModel
        elemProps?.run {
            val mergedElement =
                if (element != null) {
                    val elemCls = TextElementModel::class
                    val propMap = elemCls.memberProperties.associateBy { (it as KProperty1<*, *>).name }
                    val constructor = ModelConstructors.primaryConstructor(TextElementModel::class.java)
                    // Values set on the element win; missing ones come from the shared properties entry
                    val paras =
                        constructor.parameters.associateWith { param ->
                            val property = PropertyLookup.propertyWithName(param, propMap) as KProperty1<TextElementModel, *>
                            // For each parameter the element's value is used if set; otherwise the
                            // shared value is used, even if that is null.
                            property.get(element) ?: property.get(this)
                        }
                    constructor.callBy(paras)
                } else this
            (mergedElement as ElementModel?)?.run {
                merged = this
            }
        }
    }
    // Null only when neither a text element nor a usable shared entry was found.
    return merged
}
