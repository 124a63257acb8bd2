package com.torlanix.membercollection

import com.torlanix.base.api.WebApiClient
import com.torlanix.core.global.config.NyConfigV2

/** The ids of the products the member collected (favourites). */
class MemberCollectionRepo {
    /** Empty when the server cannot tell. */
    suspend fun getMemberCollectionIds(memberCode: String): List<String> =
        runCatching { WebApiClient.cdnService.getMemberCollectionIds(NyConfigV2.getShopId(), memberCode).body()?.data }.getOrNull().orEmpty()
}
