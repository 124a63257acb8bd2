package com.torlanix.core.login

import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.member.MemberStorage

/** Whether a member is logged in: the server's login token is kept. */
object LoginStatusHelper {

    @JvmStatic
    fun isLoggedIn(): Boolean = MemberStorage.getAuthToken().isNotEmpty()

    /** The shop requires a login and nobody is logged in. */
    @JvmStatic
    fun shouldPromptLogin(): Boolean = NyConfigV2.isLoginRequired && !isLoggedIn()
}
