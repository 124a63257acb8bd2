/*
 * Asks for one shop's app settings, sending only the shop id. The answer nests as Data, AppState
 * and MobileAppSettings. Settings read field by field get typed classes. The others stay as JSON
 * maps of string keys to plain values. Every field is nullable, so a setting or level missing from
 * the answer reads as null and each reader has to handle that.
 */
package com.torlanix.graphql.api

import com.torlanix.data.bffmodel.welcomepage.CmsState
import com.torlanix.data.bffmodel.welcomepage.DisplayStoreListSetting
import com.torlanix.data.bffmodel.welcomepage.PromoteCodeSetting
import com.torlanix.data.bffmodel.welcomepage.ReferrerInfo
import com.torlanix.data.bffmodel.welcomepage.ShopContract
import com.torlanix.data.bffmodel.welcomepage.ShopContractSetting
import com.torlanix.data.bffmodel.welcomepage.ShopStaticSetting
import com.torlanix.core.model.config.data.ModuleSetting
import com.torlanix.graphql.Query

/** Hand-written query class: the variables it sends and the fields its readers use. */
class AppSettingsQuery(val shopId: Int) : Query<AppSettingsQuery.Data>(Data::class.java) {
    /**
     * The sent document is "query AppSettings($shopId: Int)". The operation name is the class name
     * without "Query", and it carries no field selection.
     */
    override fun variables(): Map<String, Any?> = mapOf("shopId" to shopId)

    /**
     * Each level can be null, so readers walk data?.appState?.mobileAppSettings.
     */
    data class Data(val appState: AppState?)

    /**
     * Only mobileAppSettings is read from the app state here.
     */
    data class AppState(val mobileAppSettings: MobileAppSettings?)

    /**
     * The shop's app settings; the welcome page turns them into the app profile. Settings that the app only
     * keeps (and later screens read) are plain JSON objects.
     */
    data class MobileAppSettings(
        val domain: String?,
        val paymentSetting: PaymentSetting?,
        val shopSetting: ShopSetting?,
        val memberSetting: MemberSetting?,
        val loginSetting: LoginSetting?,
        val featureSetting: FeatureSetting?,
        val productCardSetting: ProductCardSetting?,
        val registerSetting: Map<String, Any?>?,
        val registerOption: Map<String, Any?>?,
        val checkoutSetting: Map<String, Any?>?,
        val cartSetting: Map<String, Any?>?,
        val orderSetting: Map<String, Any?>?,
        val brandSetting: Map<String, Any?>?,
        val displaySetting: Map<String, Any?>?,
        val couponSetting: Map<String, Any?>?,
        val serviceSetting: Map<String, Any?>?,
        val pointSetting: Map<String, Any?>?,
        val promotionSetting: Map<String, Any?>?,
        val contactSetting: Map<String, Any?>?,
        val shippingSetting: Map<String, Any?>?,
        val storeSetting: Map<String, Any?>?,
        val trackingSetting: Map<String, Any?>?,
        val messageSetting: Map<String, Any?>?,
        val searchSetting: Map<String, Any?>?,
        val productSetting: Map<String, Any?>?,
        val googleAdManagerSetting: Map<String, Any?>?,
        val templateSetting: Map<String, Any?>?,
        val priceSetting: Map<String, Any?>?,
        val tagSetting: Map<String, Any?>?,
        val crashlyticsInfo: Map<String, Any?>?,
        val shoppingCartSetting: Map<String, Any?>?,
        val cmsState: CmsState?,
        val displayStoreListSetting: DisplayStoreListSetting?,
        val promoteCodeSetting: PromoteCodeSetting?,
        val referrerInfo: ReferrerInfo?,
        val shopContract: ShopContract?,
        val shopContractSetting: ShopContractSetting?,
        val shopStaticSetting: ShopStaticSetting?,
        /** Whether the shop's home is its design-cloud (DC) home. */
        val isQuasaTraEnabled: Boolean? = null,
    )

    /**
     * The Stripe configuration arrives as one string, not as an object.
     */
    data class PaymentSetting(val stripeConfiguration: String?)

    /** The shop's name and its currencies (a JSON array of {currencyCode, symbol, decimalPlaces}). */
    data class ShopSetting(val shopName: String?, val currencySetting: String?)

    /**
     * Defaults only matter when the class is built in code. Read from JSON, a missing field is
     * null either way.
     */
    data class MemberSetting(
        val isPhoneNumberBindingEnabled: Boolean?,
        val isMultiMemberCardEnabled: Boolean? = null,
        val refereeTitle: String? = null,
    )

    /**
     * Both flags are nullable, so each reader decides how an absent flag counts.
     */
    data class LoginSetting(val isExpressLoginEnabled: Boolean?, val isLoginRequired: Boolean?)

    /** The names of the shop's enabled modules (core.model.config.data.Modules). */
    data class FeatureSetting(val enabledModules: List<String>?, val moduleSettings: List<ModuleSetting>? = null)

    /**
     * The icon style and show type are kept as the server's strings, with no checking here.
     */
    data class ProductCardSetting(val isEnableSalePageGroup: Boolean?, val iconStyle: String?, val showType: String?)
}
