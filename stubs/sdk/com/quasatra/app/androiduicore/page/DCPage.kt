// Stand-in for the design-cloud SDK's page model (no registry serves the SDK): the page JSON the DC server stand-in serves.
package com.quasatra.app.androiduicore.page

import com.quasatra.app.morpheus.misc.serializetion.AnySerializer
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.aggregate.PageMeta
import com.quasatra.app.morpheus.model.valueobject.Border
import com.quasatra.app.morpheus.model.valueobject.BorderColor
import com.quasatra.app.morpheus.model.valueobject.ButtonElementModel
import com.quasatra.app.morpheus.model.valueobject.DCActionRaw
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.LinkElementModel
import com.quasatra.app.morpheus.model.valueobject.Radius
import com.quasatra.app.morpheus.model.valueobject.TextElementModel
import com.quasatra.app.morpheus.model.valueobject.VideoElementModel
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * One DC page: its meta, the processor (event channel) of each action type, shared element properties and components;
 * the path of the page its drawer shows, if it has one.
 */
data class DCPage(
    val path: String,
    val meta: PageMeta,
    val actionProcessors: Map<String, String>,
    val properties: Map<String, ElementModel?>,
    val components: List<DCComponent>,
    val drawer: String? = null,
) {
    companion object {
        fun parse(o: JsonObject) = DCPage(
            path = o.str("path").orEmpty(),
            meta = PageMeta(o.str("title"), o.str("description"), o.str("ogUrl")),
            actionProcessors = o["actionProcessors"]?.jsonObject?.mapValues { it.value.jsonPrimitive.content }.orEmpty(),
            properties = o["properties"]?.jsonObject?.mapValues { element(it.value.jsonObject) }.orEmpty(),
            components = o.components("components"),
            drawer = o.str("drawer"),
        )

        private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.contentOrNull
        private fun JsonObject.dbl(key: String) = this[key]?.jsonPrimitive?.doubleOrNull
        private fun JsonObject.components(key: String) = this[key]?.jsonArray?.map { component(it.jsonObject) }.orEmpty()

        /** An element by its "type" (button, link, text, video); its "properties" names a shared entry. */
        private fun element(o: JsonObject): ElementModel? = when (o.str("type")) {
            "button" -> ButtonElementModel(o.str("text"), o.str("color"), o["disabled"]?.jsonPrimitive?.booleanOrNull, o.str("properties"))
            "link" -> LinkElementModel(o.str("text"), o.str("url"), o.str("properties"))
            "text" -> TextElementModel(o.str("text"), o.str("color"), o.dbl("fontSize"), o.str("properties"))
            "video" -> VideoElementModel(o.str("url"), o["autoPlay"]?.jsonPrimitive?.booleanOrNull, o["muted"]?.jsonPrimitive?.booleanOrNull, o.str("properties"))
            else -> null
        }

        private fun action(o: JsonObject) = DCActionRaw(
            type = o.str("type").orEmpty(),
            payload = o["payload"]?.let { json.decodeFromJsonElement(MapSerializer(String.serializer(), AnySerializer), it) }.orEmpty(),
            payloadMapping = o["payloadMapping"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty(),
        )

        private fun component(o: JsonObject): DCComponent = DCComponent(
            type = o.str("type").orEmpty(),
            name = o.str("name").orEmpty(),
            elements = o["elements"]?.jsonObject?.mapValues { element(it.value.jsonObject) }.orEmpty(),
            actions = o["actions"]?.jsonObject?.mapValues { action(it.value.jsonObject) }.orEmpty(),
            events = o["events"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty(),
            border = o["border"]?.jsonObject?.let { b ->
                Border(b["color"]?.jsonObject?.let { BorderColor(it.str("value"), it.dbl("opacity")) },
                    b.dbl("horizontal"), b.dbl("vertical"), b.dbl("top"), b.dbl("left"), b.dbl("bottom"), b.dbl("right"))
            },
            radius = o["radius"]?.jsonObject?.let { Radius(it.dbl("topLeft"), it.dbl("topRight"), it.dbl("bottomLeft"), it.dbl("bottomRight")) },
            shadow = o["shadow"]?.jsonObject?.let { DCShadow(it.str("color").orEmpty(), it.dbl("blur") ?: 0.0, it.dbl("x") ?: 0.0, it.dbl("y") ?: 0.0) },
            columns = o["columns"]?.jsonPrimitive?.intOrNull ?: 1,
            columnSpan = o["columnSpan"]?.jsonPrimitive?.intOrNull ?: 1,
            height = o["height"]?.jsonPrimitive?.intOrNull ?: 0,
            children = o.components("children"),
            plugin = o.str("plugin"),
            props = o["props"]?.jsonObject?.let { json.decodeFromJsonElement(MapSerializer(String.serializer(), AnySerializer), it) }.orEmpty(),
        )
    }
}

/**
 * One component of a page: its [type] (text, button, link, video, area, drawer, widget, service), its
 * elements by name, its actions by event name and the events its tap fires, its border, radius and
 * shadow; an area's [columns], [height] (dp) and [children] (each taking [columnSpan] columns); a plugin's name and props.
 */
data class DCComponent(
    val type: String,
    val name: String,
    val elements: Map<String, ElementModel?>,
    val actions: Map<String, DCActionRaw>,
    val events: List<String>,
    val border: Border?,
    val radius: Radius?,
    val shadow: DCShadow?,
    val columns: Int,
    val columnSpan: Int,
    val height: Int,
    val children: List<DCComponent>,
    val plugin: String?,
    val props: Map<String, Any>,
)

/** A CSS-like box shadow: colour, blur radius and offset in dp. */
data class DCShadow(val color: String, val blur: Double, val x: Double, val y: Double)

