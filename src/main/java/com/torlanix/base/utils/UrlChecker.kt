package com.torlanix.base.utils

/** Whether a whole URL matches a determiner's pattern. */
object UrlChecker {
    fun matchesPattern(url: String, pattern: Regex): Boolean = pattern.matches(url)
}
