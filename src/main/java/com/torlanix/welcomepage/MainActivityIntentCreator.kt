/*
 * Builds a MainActivity intent, flagged as a new task, on first access, lets callers add extras
 * and data, then launches it with other intents. The activity is taken from the weak reference
 * once, at construction; if it is already gone, the intent stays null and the setters and the
 * launch have no effect.
 */
package com.torlanix.welcomepage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torlanix.MainActivity
import java.lang.ref.WeakReference

class MainActivityIntentCreator(weakReference: WeakReference<FragmentActivity>) {

    private val activity: FragmentActivity? = weakReference.get()

    private val intentLazy = lazy {

        activity?.let { safeActivity ->
            Intent(safeActivity, MainActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK,
            )
        }
    }

    val intent: Intent?
        get() = intentLazy.value

    fun putExtra(key: String, value: Any) {
        // Only String, Int and Boolean are accepted; any other type throws IllegalStateException,
        // even when the intent is null.
        when (value) {
            is String -> intent?.putExtra(key, value)
            is Int -> intent?.putExtra(key, value)
            is Boolean -> intent?.putExtra(key, value)
            else -> error("")
        }
    }

    fun putExtras(extras: Bundle?): MainActivityIntentCreator {
        if (extras != null) {
            intent?.putExtras(extras)
        }
        return this
    }

    fun setData(uri: Uri?): MainActivityIntentCreator {
        intent?.data = uri
        return this
    }

    fun startActivities(vararg intents: Intent?) {
        activity?.startActivities(listOf(intent, *intents).filterNotNull().toTypedArray())
    }
}
