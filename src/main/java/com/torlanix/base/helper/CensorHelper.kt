package com.torlanix.base.helper

/** Keeps the shop's censor words, as the welcome page got them, for the screens that mask member text. */
object CensorHelper {
    @Volatile
    private var words: List<String> = emptyList()

    fun setCensorWords(words: List<String>?) {
        this.words = words.orEmpty().filter { it.isNotBlank() }
    }
}
