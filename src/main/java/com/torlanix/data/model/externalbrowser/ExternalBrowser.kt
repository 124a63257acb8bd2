package com.torlanix.data.model.externalbrowser

/** URLs the app opens in the external browser. */
data class ExternalBrowser(val urls: List<String>?)
