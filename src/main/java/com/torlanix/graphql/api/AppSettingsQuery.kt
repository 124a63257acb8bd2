package com.torlanix.graphql.api

import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class AppSettingsQuery(val shopId: Int) : Query<AppSettingsQuery.Data>(Data::class.java) {
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    data class Data(val appState: AppState?)

    data class AppState(val mobileAppSettings: MobileAppSettings?)

    /** The shop's app settings; the welcome page turns them into the app profile. */
    data class MobileAppSettings(
        val domain: String?,
        val paymentSetting: PaymentSetting?,
    )

    data class PaymentSetting(val stripeConfiguration: String?)
}
