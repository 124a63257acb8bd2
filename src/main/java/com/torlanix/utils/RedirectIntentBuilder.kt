package com.torlanix.utils

import android.content.Intent

/**
 * An intent that goes through the welcome page to another screen: REDIRECT_KEY names the screen's class;
 * with REDIRECT_FLAG_KEY the whole intent is handed to that screen (else only its extras go to the home).
 */
object RedirectIntentBuilder {
    const val REDIRECT_KEY = "com.torlanix.redirect.class"
    const val REDIRECT_FLAG_KEY = "com.torlanix.redirect.flag"

    @JvmStatic
    fun getRedirectClass(intent: Intent?): Class<*> {
        val name = intent?.getStringExtra(REDIRECT_KEY) ?: throw IllegalArgumentException("No redirect target in $intent")
        return Class.forName(name)
    }
}
