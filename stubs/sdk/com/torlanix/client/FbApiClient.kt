// Stand-in for the Facebook Graph app-events client (Facebook's service is not reachable here): takes the event and sends nothing.
package com.torlanix.client

object FbApiClient {
    suspend fun postAppEvent(appId: String, event: String, advertiserTrackingEnabled: Int, applicationTrackingEnabled: Int, deviceId: String, anonymousId: String) {}
}
