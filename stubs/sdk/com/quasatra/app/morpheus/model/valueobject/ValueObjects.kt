// Stand-in for the design-cloud SDK's value objects (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.morpheus.model.valueobject

/** One DC action: its type names the processor, its payload is sent, its mapping rules ("key=path") fill the payload. */
data class DCActionRaw(
    val type: String,
    val payload: Map<String, Any> = emptyMap(),
    val payloadMapping: List<String> = emptyList(),
)

/** An element of a DC component; [properties] names a shared entry that fills the values it leaves out. */
sealed interface ElementModel {
    val properties: String?
}

data class ButtonElementModel(val text: String?, val color: String?, val disabled: Boolean?, override val properties: String?) : ElementModel

data class LinkElementModel(val text: String?, val url: String?, override val properties: String?) : ElementModel

data class TextElementModel(val text: String?, val color: String?, val fontSize: Double?, override val properties: String?) : ElementModel

data class VideoElementModel(val url: String?, val autoPlay: Boolean?, val muted: Boolean?, override val properties: String?) : ElementModel

data class BorderColor(val value: String?, val opacity: Double?)

data class Border(
    val color: BorderColor? = null,
    val horizontal: Double? = null,
    val vertical: Double? = null,
    val top: Double? = null,
    val left: Double? = null,
    val bottom: Double? = null,
    val right: Double? = null,
)

data class Radius(val topLeft: Double? = null, val topRight: Double? = null, val bottomLeft: Double? = null, val bottomRight: Double? = null)
