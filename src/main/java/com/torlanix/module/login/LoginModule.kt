package com.torlanix.module.login

import com.torlanix.base.modulecontract.login.LoginModuleProvider

/** The login module: its screen is LoginMainActivity. */
class LoginModule : LoginModuleProvider {
    override fun getLoginActivityClass(): Class<*> = LoginMainActivity::class.java
}
