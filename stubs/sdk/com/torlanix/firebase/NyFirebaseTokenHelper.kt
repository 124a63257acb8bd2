// Stand-in for the Firebase Cloud Messaging token helper, which no registry serves: there is no push service, so the token is made from the install id.
package com.torlanix.firebase

import com.torlanix.core.global.config.NyConfigV2

class NyFirebaseTokenHelper {
    /** A stable token per install, so the device still registers with the shop server. */
    suspend fun fetchToken(): String = "local-" + NyConfigV2.getGuid()
}
