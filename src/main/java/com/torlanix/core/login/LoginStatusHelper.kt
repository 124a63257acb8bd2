package com.torlanix.core.login

import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.shared.preferences.TorlaNixCookieStore

/** Whether a member is logged in: the server's login token (the uAuth cookie) is kept. */
object LoginStatusHelper {

    @JvmStatic
    fun isLoggedIn(): Boolean = TorlaNixCookieStore.getUAuth().isNotEmpty()

    /** The shop requires a login and nobody is logged in. */
    @JvmStatic
    fun shouldPromptLogin(): Boolean = NyConfigV2.isLoginRequired && !isLoggedIn()
}
