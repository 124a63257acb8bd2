package com.torlanix.module.coupon.uiv2

import com.torlanix.base.api.LoginApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper
import kotlinx.coroutines.runBlocking

/** Logs the server's member Mia (1200 points) in, as the express login does. */
fun loginMia() = runBlocking {
    val login = LoginApiClient.loginExpressWithAccessToken(NyConfigV2.shopId.toLong(), "AndroidApp", "Mobile", "1.0.0", "express-access-1").body()!!
    TorlaNixCookieStore.setUAuthExpress(login.data!!.uAuthExpress)
    CookieHelper.updateRequestHeaderCookies()
}
