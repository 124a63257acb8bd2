package core

import android.content.Context

/** The application context as the home reads it: the one the Application set. */
class AppContext private constructor() {
    val context: Context
        get() = com.torlanix.core.AppContext.getInstance().context

    companion object {
        private val instance = AppContext()

        @JvmStatic
        fun getInstance(): AppContext = instance
    }
}
