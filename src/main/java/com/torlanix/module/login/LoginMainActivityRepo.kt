package com.torlanix.module.login

import com.torlanix.base.api.LoginApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.login.LoginExpressWithAccessTokenResponse

/** The login screen's data: the express login with the code the shop gave the member. */
class LoginMainActivityRepo {
    /** The server's answer, or null when the request fails. */
    suspend fun loginExpress(accessToken: String): LoginExpressWithAccessTokenResponse? = runCatching {
        LoginApiClient.loginExpressWithAccessToken(
            NyConfigV2.shopId.toLong(), "AndroidApp", "Mobile", NyConfigV2.appVersionName, accessToken,
        ).body()
    }.getOrNull()
}
