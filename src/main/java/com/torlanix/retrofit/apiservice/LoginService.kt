/*
 * The login call is a suspend function that posts its body through the Gson converter. It returns
 * the raw Response, leaving status checks to the caller.
 */
package com.torlanix.retrofit.apiservice

import com.torlanix.data.model.login.LoginExpressWithAccessTokenRequestBody
import com.torlanix.data.model.login.LoginExpressWithAccessTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Member login. */
interface LoginService {

    /**
     * The leading slash resolves against the host root, so any path in the base URL is dropped.
     */
    @POST("/webapi/Login/LoginExpressWithAccessToken")
    suspend fun loginExpressWithAccessToken(@Body body: LoginExpressWithAccessTokenRequestBody): Response<LoginExpressWithAccessTokenResponse>
}
