package com.torlanix

import android.app.Activity
import android.app.AlertDialog

/** Tells the member that the shop is offline (maintenance) with the server's message, and closes the screen. */
class AppStatusChecker(private val activity: Activity) {
    fun showOfflineMessage(message: String?) {
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setMessage(message?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.welcome_offline_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
                .show()
        }
    }
}
