package com.torlanix.core.model.bffmodel.scalar

import com.google.gson.annotations.SerializedName

/** One custom field of a product: its value and its type (a MetaFieldType name). */
data class MetaField(@SerializedName("value") val value: String?, @SerializedName("type") val type: String?) {
    companion object {
        /** A field with no value, for the page's built-in keys. */
        @JvmField
        val empty = MetaField(null, null)
    }
}
