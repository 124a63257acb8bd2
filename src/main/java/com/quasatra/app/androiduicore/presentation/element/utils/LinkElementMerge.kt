/*
 * Resolves a link element by copying it through its primary constructor. Each argument comes from
 * the element when non-null and otherwise from the shared properties entry that the element's
 * properties field names.
 */
package com.quasatra.app.androiduicore.presentation.element.utils

import com.quasatra.app.androiduicore.misc.ModelConstructors
import com.quasatra.app.androiduicore.misc.PropertyLookup
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentState
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.LinkElementModel
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

fun ComponentState.mergeLinkElement(elementName:String):ElementModel?{
    // Yields null for a missing name or a non-link element.
    val element = data[elementName] as? LinkElementModel
    var merged:ElementModel? = element
    properties?.run {
        val elemProps = this[ element?.properties ?: "" ] as? LinkElementModel
        elemProps?.run {
            // If no link element was found, the shared entry alone becomes the result.
            val mergedElement =
                if (element != null) {
                    val elemCls = LinkElementModel::class
                    val propMap = elemCls.memberProperties.associateBy { (it as KProperty1<*, *>).name }
                    val constructor = ModelConstructors.primaryConstructor(LinkElementModel::class.java)
                    // Values set on the element win; missing ones come from the shared properties entry
                    val paras =
                        constructor.parameters.associateWith { param ->
                            val property = PropertyLookup.propertyWithName(param, propMap) as KProperty1<LinkElementModel, *>
                            // The element wins when non-null; when both sides are null, null is
                            // passed to the constructor.
                            property.get(element) ?: property.get(this)
                        }
                    constructor.callBy(paras)
                } else this
            (mergedElement as ElementModel?)?.run {
                merged = this
            }
        }
    }
    // Returns the merged copy, or the original element when no usable shared entry exists.
    return merged
}
