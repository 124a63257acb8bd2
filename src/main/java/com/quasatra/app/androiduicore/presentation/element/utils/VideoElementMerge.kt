/*
 * Merges a video element with its shared properties entry. A new instance is built whose
 * constructor arguments favour the element's non-null values and fall back to the entry's values.
 */
package com.quasatra.app.androiduicore.presentation.element.utils

import com.quasatra.app.androiduicore.misc.ModelConstructors
import com.quasatra.app.androiduicore.misc.PropertyLookup
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentState
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.VideoElementModel
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

fun ComponentState.mergeVideoElement(elementName:String):ElementModel?{
    // Null if the name is missing or the stored model is not a video element.
    val element = data[elementName] as? VideoElementModel
    var merged:ElementModel? = element
    properties?.run {
        val elemProps = this[ element?.properties ?: "" ] as? VideoElementModel
        elemProps?.run {
            // When the element is null, the shared entry is returned as is, with no copy built.
            val mergedElement =
                if (element != null) {
                    val elemCls = VideoElementModel::class
                    val propMap = elemCls.memberProperties.associateBy { (it as KProperty1<*, *>).name }
                    val constructor = ModelConstructors.primaryConstructor(VideoElementModel::class.java)
                    // Values set on the element win; missing ones come from the shared properties entry
                    val paras =
                        constructor.parameters.associateWith { param ->
                            val property = PropertyLookup.propertyWithName(param, propMap) as KProperty1<VideoElementModel, *>
                            // Example: element set and shared set gives the element's value;
                            // element null gives the shared one.
                            property.get(element) ?: property.get(this)
                        }
                    constructor.callBy(paras)
                } else this
            (mergedElement as ElementModel?)?.run {
                merged = this
            }
        }
    }
    // Without a properties map or matching entry, the unmerged element is returned.
    return merged
}
