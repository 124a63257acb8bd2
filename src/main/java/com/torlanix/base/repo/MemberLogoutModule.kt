package com.torlanix.base.repo

import com.torlanix.base.modulecontract.login.LogoutModule
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper

/** Logout: forgets the login token and the member's ids, and rebuilds the request cookies without them. */
class MemberLogoutModule : LogoutModule {
    override fun logout() {
        TorlaNixCookieStore.clearUAuth()
        MemberStorage.setMemberCode("")
        MemberStorage.setMemberId("")
        CookieHelper.updateRequestHeaderCookies()
    }
}
