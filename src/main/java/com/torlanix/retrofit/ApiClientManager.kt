package com.torlanix.retrofit

import com.google.gson.Gson
import com.torlanix.base.okhttp.CookieHeaderInterceptor
import com.torlanix.base.okhttp.NyOkHttpClientFactory
import com.torlanix.core.global.config.NyConfigV2
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The app's one HTTP client and the Retrofit instances built on it. */
object ApiClientManager {
    private var httpClient: OkHttpClient? = null
    val gson = Gson()

    /** Builds the client from the config: NyConfigV2's TLS options, the cookie header on every request. */
    @JvmStatic
    fun init(config: NyConfigV2): OkHttpClient =
        NyOkHttpClientFactory.createClient(config, listOf(CookieHeaderInterceptor()), emptyList()).also { httpClient = it }

    @JvmStatic
    fun getHttpClient(): OkHttpClient = httpClient ?: throw IllegalStateException("ApiClientManager.init has not run")

    /** A Retrofit on [baseUrl] with Gson and the RxJava2 call adapter (Flowable calls run on the io scheduler). */
    @JvmStatic
    fun retrofit(baseUrl: String, client: OkHttpClient = getHttpClient()): Retrofit = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
}
