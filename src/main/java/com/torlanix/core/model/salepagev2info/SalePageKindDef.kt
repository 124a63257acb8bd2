package com.torlanix.core.model.salepagev2info

/** A sale page's kind: a normal page, or a hidden one that opens only by its code. */
enum class SalePageKindDef {
    Normal, Hidden;

    companion object {
        /** The API's name of the kind; an unknown or missing one is Normal. */
        fun from(value: String?): SalePageKindDef = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Normal
    }
}
