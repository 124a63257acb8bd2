package com.torlanix.data.model.downloadblocklist

/** URLs the in-app browser must not download from. */
data class DownloadBlockConfig(val urls: List<String>?)
