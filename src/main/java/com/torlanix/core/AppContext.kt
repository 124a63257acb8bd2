package com.torlanix.core

import android.content.Context

/** The application context, set once by the Application before anything else runs. */
class AppContext private constructor() {
    lateinit var context: Context

    companion object {
        private val instance = AppContext()

        @JvmStatic
        fun getInstance(): AppContext = instance
    }
}
