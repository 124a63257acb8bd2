/*
 * Turns the GraphQL app settings into one object that the start hands on to the repository. Typed
 * parts keep the query's types, most others stay raw maps, and the welcome page's own parts are
 * gathered into Settings. An AppProfile can only be built through from, which throws when the
 * settings or their payment setting are null, so any AppProfile in hand has both.
 */
package com.torlanix.welcomepage.data

import com.torlanix.data.bffmodel.welcomepage.CmsState
import com.torlanix.data.bffmodel.welcomepage.DisplayStoreListSetting
import com.torlanix.data.bffmodel.welcomepage.PromoteCodeSetting
import com.torlanix.data.bffmodel.welcomepage.ReferrerInfo
import com.torlanix.data.bffmodel.welcomepage.ShopContract
import com.torlanix.data.bffmodel.welcomepage.ShopContractSetting
import com.torlanix.data.bffmodel.welcomepage.ShopStaticSetting
import com.torlanix.graphql.api.AppSettingsQuery

/**
 * A setting kept untyped: a nullable map from field names to values.
 */
private typealias Json = Map<String, Any?>?

/**
 * The shop's app settings as the app keeps them. A missing settings answer (or a missing payment setting)
 * is an error: the app cannot start without them.
 */
class AppProfile private constructor(s: AppSettingsQuery.MobileAppSettings) {
    // A missing domain becomes "", and applyAppProfile passes it on as it is.
    val domain: String = s.domain.orEmpty()
    // Thrown here, this surfaces as the failure of from.
    val paymentSetting: AppSettingsQuery.PaymentSetting = s.paymentSetting ?: throw IllegalStateException("App settings without a payment setting")
    val shopSetting: AppSettingsQuery.ShopSetting? = s.shopSetting
    val memberSetting: AppSettingsQuery.MemberSetting? = s.memberSetting
    val loginSetting: AppSettingsQuery.LoginSetting? = s.loginSetting
    val featureSetting: AppSettingsQuery.FeatureSetting? = s.featureSetting
    val registerSetting: Json = s.registerSetting
    val registerOption: Json = s.registerOption
    val checkoutSetting: Json = s.checkoutSetting
    val cartSetting: Json = s.cartSetting
    val orderSetting: Json = s.orderSetting
    val brandSetting: Json = s.brandSetting
    val displaySetting: Json = s.displaySetting
    val couponSetting: Json = s.couponSetting
    val serviceSetting: Json = s.serviceSetting
    val pointSetting: Json = s.pointSetting
    val promotionSetting: Json = s.promotionSetting
    val contactSetting: Json = s.contactSetting
    val shippingSetting: Json = s.shippingSetting
    val storeSetting: Json = s.storeSetting
    val trackingSetting: Json = s.trackingSetting
    val messageSetting: Json = s.messageSetting
    val searchSetting: Json = s.searchSetting
    val productSetting: Json = s.productSetting
    val googleAdManagerSetting: Json = s.googleAdManagerSetting
    val templateSetting: Json = s.templateSetting
    val priceSetting: Json = s.priceSetting
    val tagSetting: Json = s.tagSetting
    val crashlyticsInfo: Json = s.crashlyticsInfo
    val shoppingCartSetting: Json = s.shoppingCartSetting
    // Missing counts as off.
    val isQuasaTraEnabled: Boolean = s.isQuasaTraEnabled ?: false
    // Each missing part gets a default: no sale page group, and "Default" for icon style and show
    // type. A null productCardSetting gives all three defaults.
    val productCardSetting = ProductCardSetting(
        s.productCardSetting?.isEnableSalePageGroup ?: false,
        SettingValue(s.productCardSetting?.iconStyle ?: "Default"),
        SettingValue(s.productCardSetting?.showType ?: "Default"),
    )

    /** The welcome page's own settings (CMS state, stores, promote code, referrer, contract, static setting). */
    val settings = Settings(
        s.cmsState, s.displayStoreListSetting, s.promoteCodeSetting, s.referrerInfo, s.shopContract, s.shopContractSetting, s.shopStaticSetting,
    )

    // Wraps the raw setting string, keeping whatever value the server sends.
    @JvmInline
    value class SettingValue(val value: String)

    data class ProductCardSetting(val isEnableSalePageGroup: Boolean, val iconStyle: SettingValue, val showType: SettingValue)

    // Each part is nullable, and saveSettings stores only the parts that are present.
    data class Settings(
        val cmsState: CmsState?,
        val displayStoreListSetting: DisplayStoreListSetting?,
        val promoteCodeSetting: PromoteCodeSetting?,
        val referrerInfo: ReferrerInfo?,
        val shopContract: ShopContract?,
        val shopContractSetting: ShopContractSetting?,
        val shopStaticSetting: ShopStaticSetting?,
    )

    companion object {
        // The constructor is private, so this null check covers every AppProfile.
        fun from(mobileAppSettings: AppSettingsQuery.MobileAppSettings?): AppProfile =
            AppProfile(mobileAppSettings ?: throw IllegalStateException("No app settings for this shop"))
    }
}
