package com.torlanix.cpdl

import android.util.Base64

/** Decodes a CPDL (deferred deep link) string: URL-safe Base64 of the UTF-8 link. Null when it is not one. */
class CpdlDecoder {
    fun decode(encoded: String): String? = try {
        String(Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), Charsets.UTF_8).takeIf { it.isNotEmpty() }
    } catch (e: IllegalArgumentException) {
        null
    }
}
