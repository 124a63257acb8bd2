package com.torlanix.customfield

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.torlanix.R

/** A product's custom field as a template shows it. */
data class CustomField(
    val key: String,
    val value: String?,
    val metaFieldType: MetaFieldType,
    val displayType: DisplayType,
    val textSize: String,
    val textWeight: TextWeight,
    val textColor: String,
)

/** How a template shows a field: as text, or as primary (filled) or secondary (outlined) labels. */
enum class DisplayType {
    Text, PrimaryLabel, SecondaryLabel, Unknown;

    companion object {
        fun fromString(value: String?): DisplayType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}

/** A field's value type; a list holds its values comma-separated. */
enum class MetaFieldType {
    Text, Number, List, Unknown;

    companion object {
        fun fromString(value: String?): MetaFieldType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}

enum class TextWeight {
    Regular, Bold;

    companion object {
        fun fromString(value: String?): TextWeight = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Regular
    }
}

/** The field's values: each item of a list, else the one value. */
private fun CustomField.values(): List<String> =
    if (metaFieldType == MetaFieldType.List) value.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
    else listOfNotNull(value?.takeIf { it.isNotEmpty() })

/** Shows the field's value in the template's size (dp), weight and colour. */
fun TextView.applyTextFieldStyle(field: CustomField): TextView = apply {
    text = field.values().joinToString(", ")
    field.textSize.toFloatOrNull()?.let { setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
    if (field.textWeight == TextWeight.Bold) setTypeface(typeface, Typeface.BOLD)
    parseColor(field.textColor)?.let { setTextColor(it) }
}

/** One filled label per value, in the field's colour (the highlight colour when it has none). */
fun Context.createPrimaryLabelViews(field: CustomField): List<View> = createLabelViews(field, filled = true)

/** One outlined label per value, in the field's colour. */
fun Context.createSecondaryLabelViews(field: CustomField): List<View> = createLabelViews(field, filled = false)

private fun Context.createLabelViews(field: CustomField, filled: Boolean): List<View> {
    val color = parseColor(field.textColor) ?: getColor(R.color.cms_color_regularRed)
    val density = resources.displayMetrics.density
    return field.values().map { label ->
        TextView(this).apply {
            text = label
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, field.textSize.toFloatOrNull() ?: 12f)
            setTextColor(if (filled) Color.WHITE else color)
            setPadding((6 * density).toInt(), (2 * density).toInt(), (6 * density).toInt(), (2 * density).toInt())
            background = GradientDrawable().apply {
                cornerRadius = 2 * density
                if (filled) setColor(color) else setStroke(density.toInt().coerceAtLeast(1), color)
            }
        }
    }
}

private fun parseColor(value: String): Int? = runCatching { Color.parseColor(value) }.getOrNull()
