/*
 * Writes the promote code to an app-private preferences file; apply() saves it to disk in the
 * background.
 */
package com.torlanix.invitecode

import android.content.Context

/** The shop's promote (invite) code. */
class InviteCodeSharedPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.invitecode", Context.MODE_PRIVATE)

    fun setPromoteCode(code: String?) = prefs.edit().putString("promote.code", code).apply()
}
