package com.torlanix.base.utils

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** The lines of [text]; none for null. */
    @JvmStatic
    fun splitToList(text: String?): List<String> = text?.lines().orEmpty()

    /** A protocol-relative URL ("//host/path", as the shop's APIs send pictures) gets "https:"; others stay. */
    fun normalizeUrl(url: String): String = if (url.startsWith("//")) "https:$url" else url
}
