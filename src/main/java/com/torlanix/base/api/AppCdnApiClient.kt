package com.torlanix.base.api

import com.torlanix.data.model.censor.CensorInfo
import com.torlanix.data.model.censor.NonGooglePlay
import com.torlanix.data.model.downloadblocklist.DownloadBlockConfig
import com.torlanix.data.model.externalbrowser.ExternalBrowser
import com.torlanix.retrofit.TorlaNixApiClient
import retrofit2.Response

/** The app's CDN files: censor words, the non-Google-Play build, the external-browser and download block lists. */
object AppCdnApiClient {
    private val service
        get() = TorlaNixApiClient.services.appCdnService

    suspend fun getNonGooglePlayInfo(countryCode: String, shopId: Int): Response<NonGooglePlay> =
        service.getNonGooglePlayInfo(countryCode, shopId)

    /** The censor-word file of this app version: censor_<versionName>_<versionCode>.json. */
    suspend fun getCensorInfo(countryCode: String, shopId: Int, appVersionName: String, appVersionCode: Int): Response<CensorInfo> =
        service.getCensorInfo(countryCode, shopId.toString(), "censor_${appVersionName}_$appVersionCode.json")

    suspend fun getExternalBrowserWhiteList(): Response<ExternalBrowser> = service.getExternalBrowserList()

    suspend fun getDownloadUrlBlockList(): Response<DownloadBlockConfig> = service.getDownloadUrlBlockList()
}
