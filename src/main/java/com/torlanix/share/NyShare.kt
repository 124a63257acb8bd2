/*
 * Built through Builder, where either part may be left unset, and then sends both parts as one
 * plain-text message to whichever app the user picks.
 */
package com.torlanix.share

import android.content.Context
import android.content.Intent

/** Shares a description and a link through the system's share sheet. */
class NyShare private constructor(private val description: String?, private val link: String?) {
    fun share(context: Context) {
        // Unset parts are dropped, so a link alone gives just the link, and with neither set the
        // text is empty.
        val text = listOfNotNull(description, link).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Wrapping the intent in a chooser makes the system ask for an app each time; null means
        // no chooser title.
        context.startActivity(Intent.createChooser(send, null))
    }

    class Builder {
        private var description: String? = null
        private var link: String? = null

        fun setDescription(description: String) = apply { this.description = description }

        fun setLink(link: String) = apply { this.link = link }

        fun build() = NyShare(description, link)
    }
}
