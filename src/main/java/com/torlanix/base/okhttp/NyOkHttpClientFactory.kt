/*
 * Builds the OkHttpClient for network calls from config flags and interceptor lists. createClient
 * sets 30-second connect, write and read timeouts. It then adds a platform hostname verifier, a
 * trust manager from the default trust store and certificate pins, each only when its NyConfigV2
 * flag is on. Last, it appends the interceptors.
 */
package com.torlanix.base.okhttp

import com.torlanix.core.global.config.NyConfigV2
import kotlin.jvm.JvmStatic
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object NyOkHttpClientFactory {

    @JvmStatic
    fun createClient(
        config: NyConfigV2,
        interceptors: List<Interceptor>,
        networkInterceptors: List<Interceptor>,
    ): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)

        if (config.isHostnameVerifyEnabled) {
            clientBuilder.hostnameVerifier { hostname, session -> verifyHostname(hostname, session) }
        }

        if (config.isCustomTrustEnabled) {
            setCustomTrust(clientBuilder)
        }

        if (config.isCertificatePinningEnabled) {
            val certificatePinner = CertificatePinner.Builder().apply {
                // Every pin is added for every domain, so 2 domains and 3 pins give 6 pinner
                // entries; a certificate chain passes when it matches any pin listed for its host.
                Certificate.domains.forEach { domain ->
                    for (pin in Certificate.pins) {
                        add(domain, pin)
                    }
                }
            }.build()
            clientBuilder.certificatePinner(certificatePinner)
        }

        // Network interceptors are added before application interceptors, and each list keeps its
        // order; OkHttp still runs application interceptors first on each call.
        networkInterceptors.forEach(clientBuilder::addNetworkInterceptor)
        interceptors.forEach(clientBuilder::addInterceptor)

        return clientBuilder.build()
    }

    private fun setCustomTrust(clientBuilder: OkHttpClient.Builder) {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm(),
            )
            // The cast picks the KeyStore overload, and a null store makes the factory use the
            // system's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            val defaultTrustManager = trustManagers.firstOrNull()

            // OkHttp's sslSocketFactory needs an X509TrustManager, so anything but exactly one
            // such manager throws; that IllegalStateException is not caught below and leaves
            // createClient.
            val trustManager = if (trustManagers.size == 1 && defaultTrustManager is X509TrustManager) {
                defaultTrustManager
            } else {
                throw IllegalStateException("Unexpected default trust managers:${trustManagers.contentToString()}")
            }

            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            val sslSocketFactory = sslContext.socketFactory
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager)
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }
    }

    /**
     * 以平台預設的 hostname verifier 驗證 ssl handshake 的主機名稱
     */
    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
