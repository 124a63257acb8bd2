package com.torlanix.base.api

import com.torlanix.data.model.login.LoginExpressWithAccessTokenRequestBody
import com.torlanix.data.model.login.LoginExpressWithAccessTokenResponse
import com.torlanix.retrofit.apiservice.LoginService
import retrofit2.Response

/** Member login. */
object LoginApiClient {
    lateinit var loginService: LoginService

    /** Logs in with an express-login access token; on API0001 the answer holds the login token. */
    suspend fun loginExpressWithAccessToken(
        shopId: Long,
        source: String,
        device: String,
        appVer: String,
        accessToken: String,
    ): Response<LoginExpressWithAccessTokenResponse> =
        loginService.loginExpressWithAccessToken(LoginExpressWithAccessTokenRequestBody(shopId, source, device, appVer, accessToken))
}
