package com.torlanix.base.api

import com.torlanix.data.model.cpdl.DeferrerResult
import com.torlanix.retrofit.apiservice.CpdlDeferrerApiService
import com.torlanix.retrofit.getResponseBody

/** The deferred-link service: the link this device followed before it installed the app. */
object CpdlDeferrerApiClient {
    lateinit var service: CpdlDeferrerApiService

    /** The callers' names map onto the service's in order: guid is the market key, initPoint the environment. */
    suspend fun fetchDecodeString(
        guid: String,
        shopId: String,
        initPoint: String,
        osVersion: String?,
        pixel: String?,
        size: String?,
    ): DeferrerResult = service.getRedirectUrl(guid, shopId, initPoint, osVersion, pixel, size).getResponseBody()
}
