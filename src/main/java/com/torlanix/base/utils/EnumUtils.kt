package com.torlanix.base.utils

/** Enums sent as their ordinal. */
object EnumUtils {
    /** The constant whose ordinal is [value]; null for a null or out-of-range value. */
    fun <E : Enum<E>> fromIntNullable(value: Int?, values: Array<E>): E? = value?.let { values.getOrNull(it) }
}
