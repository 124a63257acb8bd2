package com.torlanix.base.helper

/** Masks the shop's censor words (as the welcome page got them) in text that members write or read. */
object CensorHelper {
    @Volatile
    private var words: List<String> = emptyList()

    fun setCensorWords(words: List<String>?) {
        this.words = words.orEmpty().filter { it.isNotBlank() }
    }

    /** Each censor word, in any case, is replaced by as many "*". */
    fun censor(text: String): String =
        words.fold(text) { acc, word -> acc.replace(word, "*".repeat(word.length), ignoreCase = true) }
}
