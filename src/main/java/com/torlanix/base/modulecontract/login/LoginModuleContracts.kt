package com.torlanix.base.modulecontract.login

import com.torlanix.base.modulecontract.ModuleApplication

/** The login module: the screen members log in on. */
interface LoginModuleProvider : ModuleApplication {
    fun getLoginActivityClass(): Class<*>
}

/** Logs the member out of the app (the server ended the login). */
interface LogoutModule : ModuleApplication {
    fun logout()
}
