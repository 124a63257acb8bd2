package com.torlanix.data.bffmodel.welcomepage

import com.torlanix.core.model.bffmodel.welcomepage.RemoteConfig
import com.torlanix.graphql.api.Android_getRemoteConfig_welcomePageQuery
import com.torlanix.graphql.api.Android_welcomePageApiQuery

/** The CMS's states: the home's main and sub state, and the extra state. */
data class CmsState(val mainState: String?, val subState: String?, val extraState: String?)

data class DisplayStoreListSetting(val displayStoreList: Boolean)

data class PromoteCodeSetting(val promoteCode: String?)

data class ReferrerInfo(val referrer: String?)

data class ShopContract(val shopContract: String?, val shopContractDetail: String?)

data class ShopContractSetting(val contractSetting: String?)

data class ShopStaticSetting(val thirdPartyLoginSetting: String?, val isThirdPartyBasedAuthEnabled: Boolean?)

/** The remote config and, from it, whether GraphQL persisted queries are on. */
data class RemoteConfigWrapper(val isPersistedQueryEnabled: Boolean, val remoteConfig: RemoteConfig) {
    companion object {
        private const val KEY_PERSISTED_QUERY = "isPersistedQueryEnabled"

        fun from(data: Android_getRemoteConfig_welcomePageQuery.Data?): RemoteConfigWrapper {
            val values = data?.remoteConfig.orEmpty().filterNotNull()
                .mapNotNull { e -> e.key?.let { it to e.value.orEmpty() } }.toMap()
            return RemoteConfigWrapper(values[KEY_PERSISTED_QUERY].toBoolean(), RemoteConfig(values))
        }
    }
}

/** The welcome screen's image and how long it shows. */
data class WelcomeComposeData(val imageUrl: String?, val displaySeconds: Int) {
    companion object {
        fun from(data: Android_welcomePageApiQuery.Data?) =
            WelcomeComposeData(data?.welcomePage?.imageUrl, data?.welcomePage?.displaySeconds ?: 0)
    }
}
