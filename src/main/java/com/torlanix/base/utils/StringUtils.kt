package com.torlanix.base.utils

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** The lines of [text]; none for null. */
    @JvmStatic
    fun splitToList(text: String?): List<String> = text?.lines().orEmpty()
}
