package com.torlanix.base.provider.application

import android.content.Context
import com.torlanix.TorlaNixApp

/** The application context, for code that has no context of its own. */
object ApplicationProvider {
    @JvmStatic
    fun getInstance(): ApplicationProvider = this

    fun getContext(): Context = TorlaNixApp.getAppContext()
}
