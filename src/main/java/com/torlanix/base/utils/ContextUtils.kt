package com.torlanix.base.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

object ContextUtils {
    /** The activity behind [context], unwrapping context wrappers; null when there is none. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
