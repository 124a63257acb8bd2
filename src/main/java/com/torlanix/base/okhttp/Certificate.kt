package com.torlanix.base.okhttp

/**
 * The pinned domains and their certificate pins ("sha256/..."). Empty: the app talks to its
 * plain-HTTP shop server, and NyConfigV2 leaves pinning off.
 */
object Certificate {
    val domains: List<String> = emptyList()
    val pins: List<String> = emptyList()
}
