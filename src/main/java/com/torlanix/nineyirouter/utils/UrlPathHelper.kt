package com.torlanix.nineyirouter.utils

import java.util.regex.Matcher

object UrlPathHelper {
    /** The named group of a matcher over the whole input, or null if it does not match or lacks it. */
    fun getNamedGroup(matcher: Matcher, name: String): String? =
        if (matcher.matches()) runCatching { matcher.group(name) }.getOrNull() else null

    fun obtainGroupValue(matcher: Matcher, name: String): String? = getNamedGroup(matcher, name)
}
