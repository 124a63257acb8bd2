package member

import com.torlanix.core.login.LoginStatusHelper

/** The member's session as the home reads it. */
object MemberSession {
    fun isLoggedIn(): Boolean = LoginStatusHelper.isLoggedIn()
}
