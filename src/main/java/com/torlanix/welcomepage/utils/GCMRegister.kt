/*
 * Builds one push profile request from the shop config, the given ids and the notification
 * setting. It sends the request as a register or an update, and throws unless the service answers
 * API0001.
 */
package com.torlanix.welcomepage.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.push.PushProfileRequest
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.getResponseBody

/** Registers this device (push token, advertising id) with the shop's push service, or updates it. */
class GCMRegister(private val context: Context) {

    suspend fun register(firebaseId: String, advertisingId: String) {
        checkAnswer(TorlaNixApiClient.services.pushService.register(request(firebaseId, advertisingId)).getResponseBody().returnCode)
    }

    suspend fun update(firebaseId: String, advertisingId: String) {
        checkAnswer(TorlaNixApiClient.services.pushService.update(request(firebaseId, advertisingId)).getResponseBody().returnCode)
    }

    /**
     * The notification permission is read when the request is built, so each call reports the
     * current state.
     */
    private fun request(firebaseId: String, advertisingId: String) = PushProfileRequest(
        NyConfigV2.shopId,
        NyConfigV2.getGuid(),
        firebaseId,
        advertisingId,
        NyConfigV2.appVersionName,
        NotificationManagerCompat.from(context).areNotificationsEnabled(),
    )

    /**
     * A null code throws as well.
     */
    private fun checkAnswer(returnCode: String?) {
        if (returnCode != "API0001") throw IllegalStateException("Push registration answered $returnCode")
    }
}
