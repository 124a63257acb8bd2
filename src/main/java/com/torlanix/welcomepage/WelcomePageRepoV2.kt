/*
 * Collects the welcome-page start-up work in one repository. Suspend fetch methods read shop
 * settings, remote config, member data and feature switches from the GraphQL, web, CDN and FTS
 * clients, and matching save methods write the results into NyConfigV2, preference wrappers and
 * singleton managers. The class keeps no fetched data itself; its accessors construct a wrapper or
 * call getInstance on every call, so state lives in those stores. Fetch failures become
 * display-code exceptions from errorCodeFactory, through retryStrategy for GraphQL queries or
 * unwrap for web responses. Locale changes go through updateAvailableLanguage so cookies and
 * QuasaTra language and currency follow the new locale.
 */
package com.torlanix.welcomepage

import android.content.Context
import android.net.Uri

import com.quasatra.app.morpheus.DCInitInfo
import com.quasatra.app.morpheus.model.CurrencyConfig
import com.quasatra.app.morpheus.model.CurrencyPreference
import com.quasatra.app.morpheus.model.ExchangeRate
import com.torlanix.ads.google.NyGoogleAdManagerPrefs
import com.torlanix.ads.google.NyGoogleAdManagerSdkManager
import com.torlanix.ads.google.data.toNyGoogleAdItem
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.api.AppCdnApiClient
import com.torlanix.base.api.FtsApiClient
import com.torlanix.base.api.GraphQLApiClient
import com.torlanix.base.api.LoginApiClient
import com.torlanix.base.api.WebApiClient
import com.torlanix.base.config.DownloadUrlBlockListPrefs
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.base.config.ShoppingCartWebViewPrefs
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.repo.ThirdPartyLoginPrefs
import com.torlanix.base.repo.sharedprefs.NonGooglePlayPrefs
import com.torlanix.base.repo.sharedprefs.TemplateFieldPrefs
import com.torlanix.base.utils.errorcode.ErrorDisplayCodeUtil
import com.torlanix.base.utils.errorcode.retryStrategy
import com.torlanix.base.utils.errorcode.unwrap
import com.torlanix.cms.CmsContext
import com.torlanix.cms.CmsRecommendationSettingSharedPrefs
import com.torlanix.core.analytics.crashlytics.NyCrashlytics
import com.torlanix.core.analytics.facebook.FbComponent
import com.torlanix.core.design.cloud.QuasaTraAppProvider
import com.torlanix.core.design.cloud.QuasaTraInitializer
import com.torlanix.core.design.cloud.QuasaTraUtils
import com.torlanix.core.device.advertising.AdvertisingIdProvider
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.locale.NyLocaleConfig
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.core.model.bffmodel.welcomepage.RemoteConfig
import com.torlanix.core.model.config.data.Modules
import com.torlanix.core.model.exception.DisplayCodeException
import com.torlanix.core.model.memberzone.CrmMemberTierData
import com.torlanix.core.model.memberzone.VIPMemberDisplaySettings
import com.torlanix.core.model.memberzone.VipMemberDataRoot
import com.torlanix.core.shared.preferences.AppSettingPrefs
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.shared.preferences.TorlaNixSharedPrefs
import com.torlanix.core.shared.preferences.ReelsConfigPrefs
import com.torlanix.core.shared.preferences.ReferrerPrefs
import com.torlanix.core.shared.preferences.ShopContractPrefs
import com.torlanix.core.shared.preferences.ShopStoreSettingPrefs
import com.torlanix.core.shared.preferences.StoreStockPrefs
import com.torlanix.core.shared.preferences.coupon.CouponCenterSwitch
import com.torlanix.core.thirdparty.AppierService
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.customfield.CustomFieldTemplateSource
import com.torlanix.data.ReturnCodeType
import com.torlanix.data.bffmodel.welcomepage.CmsState
import com.torlanix.data.bffmodel.welcomepage.DisplayStoreListSetting
import com.torlanix.data.bffmodel.welcomepage.PromoteCodeSetting
import com.torlanix.data.bffmodel.welcomepage.ReferrerInfo
import com.torlanix.data.bffmodel.welcomepage.RemoteConfigWrapper
import com.torlanix.data.bffmodel.welcomepage.ShopContract
import com.torlanix.data.bffmodel.welcomepage.ShopContractSetting
import com.torlanix.data.bffmodel.welcomepage.ShopStaticSetting
import com.torlanix.data.bffmodel.welcomepage.WelcomeComposeData
import com.torlanix.data.model.censor.CensorInfo
import com.torlanix.data.model.censor.NonGooglePlay
import com.torlanix.data.model.downloadblocklist.DownloadBlockConfig
import com.torlanix.data.model.ecoupon.v2.NewCouponCenterSwitch
import com.torlanix.data.model.externalbrowser.ExternalBrowser
import com.torlanix.data.model.googleadmanager.GoogleAdManagerAdSetting
import com.torlanix.data.model.googleadmanager.GoogleAdManagerAdSettingResponse
import com.torlanix.data.model.jooii.CmsRecommendationSettingResponse
import com.torlanix.data.model.language.AvailableLanguage
import com.torlanix.data.model.memberzone.VipMemberItemData
import com.torlanix.data.model.memberzone.custom.CustomVipMemberDisplay
import com.torlanix.data.model.openapp.AppNotificationData
import com.torlanix.data.model.productcard.TemplateField
import com.torlanix.data.model.productcard.TemplateResponse
import com.torlanix.data.model.productcard.TemplateType
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig
import com.torlanix.data.model.salepage.ReelsConfigResponse
import com.torlanix.data.model.search.SearchConfigData
import com.torlanix.data.model.search.SearchConfigResponse
import com.torlanix.data.model.storestock.StoreStockConfig
import com.torlanix.firebase.NyFirebaseTokenHelper
import com.torlanix.graphql.api.Android_getRemoteConfig_welcomePageQuery
import com.torlanix.graphql.api.Android_welcomePageApiQuery
import com.torlanix.graphql.api.AppSettingsQuery
import com.torlanix.graphql.api.AppStateQuery
import com.torlanix.graphql.api.LoginStateQuery
import com.torlanix.invitecode.InviteCodeSharedPrefs
import com.torlanix.productcard.repo.ProductCardConfig
import com.torlanix.retrofit.ApiClientManager
import com.torlanix.retrofit.ApiServiceHelper
import com.torlanix.retrofit.unwrapBody
import com.torlanix.shopapp.ShopContractSettingUtils
import com.torlanix.sidebar.helper.MemberHelper
import com.torlanix.sidebar.helper.MemberHelperKt
import com.torlanix.utils.Utils
import com.torlanix.welcomepage.data.AppProfile
import com.torlanix.welcomepage.exception.WelcomePageErrorCodeFactory
import com.torlanix.welcomepage.utils.GCMRegister
import com.torlanix.welcomepage.utils.LocaleUpdate

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Default arguments are evaluated left to right, so the default localeUpdate receives the same
 * localeConfig instance that this repository later reads for lang and currency; tests or callers
 * can inject either object instead.
 */
class WelcomePageRepoV2(
    val context: Context,
    val localeConfig: NyLocaleConfig = NyLocaleConfig(context),
    val localeUpdate: LocaleUpdate = LocaleUpdate(localeConfig, NyConfigV2)
) {

    /**
     * One factory per repository instance; each fetch asks it for its own error code, so a failure
     * shown to the user can be traced to the call that produced it.
     */
    val errorCodeFactory = WelcomePageErrorCodeFactory()

    // =================================================================================================================
    // NyConfig
    // =================================================================================================================

    fun nyConfig() = NyConfigV2

    // =================================================================================================================
    // LocaleUpdate
    // =================================================================================================================

    fun updateAvailableLanguage(availableLanguage: AvailableLanguage) {
        // localeUpdate was built with this repository's localeConfig, and the three calls below
        // read cookie and locale state, so they run only after the update has been applied.
        localeUpdate.update(availableLanguage)
        updateCookieHeaders()
        updateQuasaTraLang()
        updateQuasaTraCurrency()
    }

    // =================================================================================================================
    // CookieHelper
    // =================================================================================================================

    fun updateCookieHeaders() {
        CookieHelper.updateRequestHeaderCookies()
    }

    // =================================================================================================================
    // QuasaTra
    // =================================================================================================================

    fun updateQuasaTraCurrency() {
        // Merges two rate sources: the locale exchange-rate setting becomes ExchangeRate entries
        // and the shop currency setting from NyConfigV2 becomes CurrencyConfig entries.
        val localeRates: List<ExchangeRate> = QuasaTraUtils.toExchangeRates(localeConfig.exchangeRateSetting)
        val shopRates: List<CurrencyConfig> = QuasaTraUtils.toCurrencyConfigs(nyConfig().currencySetting)
        // Argument order is currency code, display currency code, locale rates, then shop rates;
        // both codes are read from localeConfig at call time.
        val currencyPreference = CurrencyPreference(
            localeConfig.currencyCode,
            localeConfig.displayCurrencyCode,
            localeRates,
            shopRates
        )
        // Pushes the combined preference into the app-global state of the current QuasaTra app
        // instance.
        QuasaTraAppProvider.getInstance()
            .getApp()
            .appGlobal
            .updateCurrencyPreference(currencyPreference)
    }

    fun updateQuasaTraLang() {
        // Read at call time, so calling this before localeUpdate.update would push the old
        // language.
        val lang = localeConfig.lang
        QuasaTraAppProvider.getInstance()
            .getApp()
            .appGlobal
            .updateLang(lang)
    }

    /**
     * The member code passed in is stored as the QuasaTra member id.
     */
    fun updateQuasaTraMemberId(memberCode: String) {
        QuasaTraAppProvider
            .getInstance()
            .getApp()
            .memberManager
            .updateMemberId(memberCode)
    }

    // =================================================================================================================
    // AppierService
    // =================================================================================================================

    fun isAppierMemberEmpty(): Boolean {
        // False whenever Appier is disabled, whatever the email; when it is enabled, an empty
        // stored email counts as missing member data.
        return AppierService.isEnabled() && memberHelper().email.isEmpty()
    }

    // =================================================================================================================
    // TorlaNixSharedPrefs
    // =================================================================================================================

    fun appendLoginLog(message: String) {
        // Null log is treated as empty and the message is appended with no separator, so callers
        // add their own line breaks, as loginExpressWithAccessToken does with a trailing newline.
        torlaNixSharedPrefs().apply {
            log = (log ?: "") + message
        }
    }

    /**
     * Clears the adjust flag on a freshly built prefs wrapper; the value is persisted through that
     * wrapper.
     */
    fun resetTorlaNixSharedPrefsFlag() {
        torlaNixSharedPrefs().isNeedAdjustTorlaNixPreference = false
    }

    /**
     * Builds a new wrapper on every call; appendLoginLog reads and writes the log through one
     * instance via apply.
     */
    fun torlaNixSharedPrefs() = TorlaNixSharedPrefs(context)

    // =================================================================================================================
    // MemberStorage
    // =================================================================================================================

    fun isMemberIdEmpty(): Boolean {
        // True only when the stored member code equals the empty string.
        return "" == MemberStorage.getMemberCode()
    }

    fun isMemberInfoIncomplete(): Boolean {
        // Blank covers empty and whitespace-only values, so a name of "  " counts as incomplete;
        // each memberHelper() call builds a new helper.
        return memberHelper().displayName.isBlank() || memberHelper().phoneNumber.isBlank() || memberHelper().email.isBlank()
    }

    /**
     * Checks run left to right and stop at the first true one; for example, a member with a code,
     * phone binding enabled and no stored phone returns true without reaching the Appier or
     * profile checks.
     */
    fun isMemberDataMissing(): Boolean {
        return isMemberIdEmpty() || isPhoneNumberRequired() || isAppierMemberEmpty() || isMemberInfoIncomplete()
    }

    // =================================================================================================================
    // ProductCardConfig
    // =================================================================================================================

    fun productCardConfig() = ProductCardConfig(context)

    // =================================================================================================================
    // AppSettingPrefs
    // =================================================================================================================

    fun appSettingPrefs() = AppSettingPrefs(context)

    // =================================================================================================================
    // LogoutModule
    // =================================================================================================================

    fun logoutModule() {
        // Delegates the whole logout to the logout module registered with ModuleProvider.
        ModuleProvider.getInstance().getLogoutModule().logout()
    }

    /**
     * Only the exact, case-sensitive status "Logout" triggers a logout; any other value, including
     * the empty string returned by fetchLoginMemberState when not logged in, does nothing.
     */
    fun handleLoginMemberState(status: String) {
        if ("Logout" == status) {
            logoutModule()
        }
    }

    // =================================================================================================================
    // QuasaTraAppProvider
    // =================================================================================================================

    fun initQuasaTra(info: DCInitInfo) {
        // Stores the init info that isQuasaTraAvailable reads back later.
        QuasaTraAppProvider.getInstance().setInitInfo(info)
    }

    fun setQuasaTraDomain(domain: String) {
        // Applies the domain to the current QuasaTra app instance.
        QuasaTraInitializer.updateDomain(QuasaTraAppProvider.getInstance().getApp(), domain)
    }

    /**
     * False when no init info has been set yet.
     */
    fun isQuasaTraAvailable(): Boolean {
        return QuasaTraAppProvider.getInstance().getInitInfo()?.isAvailable ?: false
    }

    // =================================================================================================================
    // API Service Helper
    // =================================================================================================================

    fun apiServiceHelper() = ApiServiceHelper()

    // =================================================================================================================
    // RemoteConfig
    // =================================================================================================================

    fun saveRemoteConfig(isPersistedQueryEnabled: Boolean, remoteConfig: RemoteConfig) {
        // The persisted-query flag is written before the remote config itself is stored.
        nyConfig().setPersistedQueryEnabled(isPersistedQueryEnabled)
        nyConfig().remoteConfigPrefs.setRemoteConfig(remoteConfig)
    }

    // =================================================================================================================
    // ShopContractPrefs
    // =================================================================================================================

    fun saveShopContract(contract: ShopContract) {
        // Contract and contract detail are both taken from the same ShopContract and written to
        // the shared prefs instance.
        val shopContractPrefs = shopContractPrefs()
        shopContractPrefs.setShopContract(contract.shopContract)
        shopContractPrefs.setShopContractDetail(contract.shopContractDetail)
    }

    fun shopContractPrefs() = ShopContractPrefs.getInstance(context)

    // =================================================================================================================
    // other
    // =================================================================================================================

    fun isLoggedIn(): Boolean {
        return LoginStatusHelper.isLoggedIn()
    }

    fun hasCookie(): Boolean {
        return TorlaNixCookieStore.hasLoginCookie()
    }

    fun isNetworkConnected(): Boolean {
        return Utils.isNetworkConnected(context)
    }

    /**
     * Returns a new register helper each time; registerDeviceToken uses it for both first
     * registration and later updates.
     */
    fun gcmRegister() = GCMRegister(context)

    /**
     * The returned source string is the source argument sent by fetchMemberItem.
     */
    fun utilsString(): String = Utils.getSource()

    /**
     * True only when phone binding is enabled in NyConfigV2 and the stored phone number is empty.
     */
    fun isPhoneNumberRequired(): Boolean {
        return nyConfig().isPhoneNumberBindingEnabled && nyConfig().phoneNumber.isEmpty()
    }

    fun resetCrashlytics() {
        crashlytics().reset()
    }

    fun templateFieldPrefs() = TemplateFieldPrefs(context)

    fun customFieldTemplateSource() = CustomFieldTemplateSource

    /**
     * Product card and product page fields are handled independently. A non-null list is persisted
     * and then pushed to the template source. A null list leaves prefs unchanged, but the stored
     * list is reloaded and pushed, so the template source is refreshed either way. For example,
     * null cards plus a page list [a] pushes the saved card fields and saves and pushes [a].
     */
    fun saveTemplateFields(
        newProductCard: List<TemplateField>?,
        newProductPage: List<TemplateField>?
    ) {
        val templateFieldPrefs = templateFieldPrefs()
        val customFieldTemplateSource = customFieldTemplateSource()
        if (newProductCard != null) {
            templateFieldPrefs.setProductCardFields(newProductCard)
            customFieldTemplateSource.updateProductCardFields(newProductCard)
        } else {
            customFieldTemplateSource.updateProductCardFields(templateFieldPrefs.getProductCardFields())
        }

        if (newProductPage != null) {
            templateFieldPrefs.setProductPageFields(newProductPage)
            customFieldTemplateSource.updateProductPageFields(newProductPage)
        } else {
            customFieldTemplateSource.updateProductPageFields(templateFieldPrefs.getProductPageFields())
        }
    }

    fun saveStoreStockConfig(storeStockConfig: StoreStockConfig) {
        val storeStockPrefs = storeStockPrefs()
        // A missing data block writes false to all three flags, overwriting any earlier stored
        // values.
        storeStockPrefs.setEnabled(storeStockConfig.data?.isEnabled ?: false)
        storeStockPrefs.setHiddenCity(storeStockConfig.data?.isHiddenCity ?: false)
        storeStockPrefs.setEnabledStoreReservation(storeStockConfig.data?.isEnabledStoreReservation ?: false)
    }

    fun storeStockPrefs() = StoreStockPrefs(context)

    fun saveReferrerInfo(referrerInfo: ReferrerInfo) {
        // Only the referrer field of ReferrerInfo is stored.
        referrerPrefs().setReferrer(referrerInfo.referrer)
    }

    fun referrerPrefs() = ReferrerPrefs.getInstance(context)

    /**
     * Suspends until the ad SDK manager finishes its initialisation with the app context.
     */
    suspend fun initGoogleAdManagerSdk() {
        NyGoogleAdManagerSdkManager.initialize(context)
    }

    fun googleAdManagerPrefs() = NyGoogleAdManagerPrefs(context)

    /**
     * Each ad section's slot list is mapped with toNyGoogleAdItem, and entries that map to null
     * are dropped. A missing section or slot list stores an empty list, which replaces previously
     * stored items for that section.
     */
    fun saveGoogleAdSettings(googleAdSettings: GoogleAdManagerAdSetting) {
        val prefs = googleAdManagerPrefs()

        val googleAdSpec = googleAdSettings.banner?.slotList?.mapNotNull {
            it.toNyGoogleAdItem()
        } ?: emptyList()
        prefs.setBannerItems(googleAdSpec)

        val googleAdWidgetSetting = googleAdSettings.floatingWidget?.slotList?.mapNotNull {
            it.toNyGoogleAdItem()
        } ?: emptyList()
        prefs.setFloatingWidgetItems(googleAdWidgetSetting)

        val googlePopUpSetting = googleAdSettings.popUp?.slotList?.mapNotNull {
            it.toNyGoogleAdItem()
        } ?: emptyList()
        prefs.setPopUpItems(googlePopUpSetting)

        val googleSearchBannerSetting = googleAdSettings.searchBanner?.slotList?.mapNotNull {
            it.toNyGoogleAdItem()
        } ?: emptyList()
        prefs.setSearchBannerItems(googleSearchBannerSetting)

        val googleHomeSalePageInfo =
            googleAdSettings.homeSalePageInfo?.slotList?.mapNotNull {
                it.toNyGoogleAdItem()
            } ?: emptyList()
        prefs.setHomeSalePageItems(googleHomeSalePageInfo)

        // The insertion index comes from homeSalePageInfo; when that block or its indexAt is
        // absent, -1 is stored, for example after a response with no homeSalePageInfo.
        val googleIndexAt = googleAdSettings.homeSalePageInfo?.indexAt ?: -1
        prefs.setHomeSalePageIndexAt(googleIndexAt)
    }

    /**
     * The query runs inside retryStrategy with the remote-config error code and the WelcomePage
     * page. The call after it is a plain let, not ?.let, so a null result or null data reaches
     * RemoteConfigWrapper.from as null.
     */
    suspend fun fetchRemoteConfig(): RemoteConfigWrapper {
        return retryStrategy(errorCodeFactory.remoteConfigErrorCode(), ErrorDisplayCodeUtil.Page.WelcomePage) {
            GraphQLApiClient.query(Android_getRemoteConfig_welcomePageQuery(nyConfig().shopId))
        }?.data.let {
            RemoteConfigWrapper.from(it)
        }
    }

    /**
     * Same pattern as fetchRemoteConfig with the welcome-page error code. A null result is handed
     * to WelcomeComposeData.from rather than short-circuiting.
     */
    suspend fun fetchWelcomePageData(): WelcomeComposeData {
        return retryStrategy(errorCodeFactory.welcomePageDataErrorCode(), ErrorDisplayCodeUtil.Page.WelcomePage) {
            GraphQLApiClient.query(Android_welcomePageApiQuery(nyConfig().shopId))
        }?.data.let {
            WelcomeComposeData.from(it)
        }
    }

    /**
     * No error-code mapping here; whatever the FTS client returns or throws reaches the caller
     * unchanged.
     */
    suspend fun fetchSearchConfig(): SearchConfigResponse {
        return FtsApiClient.getSearchConfig(nyConfig().shopId)
    }

    /**
     * With a null config or missing sections, both switches become false and the outer-id field
     * definition becomes empty. The recommendation definition list becomes a one-element list
     * holding an empty string, not an empty list.
     */
    fun saveSearchConfig(searchConfig: SearchConfigData?) {
        appSettingPrefs().apply {
            setSkuOuterIdSearchEnabled(searchConfig?.skuOuterIdSearch?.isEnabled ?: false)
            setSkuOuterIdSearchFieldDefinition(searchConfig?.skuOuterIdSearch?.fieldDefinition ?: "")
            setSearchRecommendationEnabled(searchConfig?.searchRecommendation?.isEnabled ?: false)
            setSearchRecommendationFieldDefinitionList(searchConfig?.searchRecommendation?.fieldDefinitionList ?: listOf(""))
        }
    }

    /**
     * Any null along the data, appState and mobileAppSettings chain passes null to
     * AppProfile.from, which builds the profile from whatever it receives.
     */
    @Throws(DisplayCodeException::class)
    suspend fun fetchAppSettings(): AppProfile {
        val data = retryStrategy(errorCodeFactory.appSettingsErrorCode(), ErrorDisplayCodeUtil.Page.WelcomePage) {
            GraphQLApiClient.query(AppSettingsQuery(nyConfig().shopId))
        }
        return AppProfile.from(data?.data?.appState?.mobileAppSettings)
    }

    fun saveAppProfile(appProfile: AppProfile) {
        // The domain is set in NyConfigV2 and handed to the API service helper with the shared
        // HTTP client before any other setting is written.
        nyConfig().setDomain(appProfile.domain)
        apiServiceHelper().updateDomain(appProfile.domain, ApiClientManager.getHttpClient())

        nyConfig().run {
            setShopSetting(appProfile.shopSetting)
            setMemberSetting(appProfile.memberSetting)
            setCheckoutSetting(appProfile.checkoutSetting)
            setCartSetting(appProfile.cartSetting)
            setOrderSetting(appProfile.orderSetting)
            setBrandSetting(appProfile.brandSetting)
            setDisplaySetting(appProfile.displaySetting)
            setCouponSetting(appProfile.couponSetting)
            setServiceSetting(appProfile.serviceSetting)
            setPointSetting(appProfile.pointSetting)
            setPromotionSetting(appProfile.promotionSetting)
            setContactSetting(appProfile.contactSetting)
            setShippingSetting(appProfile.shippingSetting)
            setStoreSetting(appProfile.storeSetting)
            setLoginSetting(appProfile.loginSetting)
            // Only the Stripe configuration is taken from the payment setting.
            setStripeConfiguration(appProfile.paymentSetting.stripeConfiguration)
            setTrackingSetting(appProfile.trackingSetting)
            setMessageSetting(appProfile.messageSetting)
            // The register setting is stored together with its register option in one call.
            setRegisterSetting(appProfile.registerSetting, appProfile.registerOption)
            setSearchSetting(appProfile.searchSetting)
            setProductSetting(appProfile.productSetting)
            setFeatureSetting(appProfile.featureSetting)
        }

        // The ad manager setting goes to the ad prefs wrapper, not to NyConfigV2.
        googleAdManagerPrefs().setAdManagerSetting(appProfile.googleAdManagerSetting)

        // Icon style and show type are stored through their value properties.
        productCardConfig().apply {
            setTemplateSetting(appProfile.templateSetting)
            setPriceSetting(appProfile.priceSetting)
            setTagSetting(appProfile.tagSetting)
            setEnableSalePageGroup(appProfile.productCardSetting.isEnableSalePageGroup)
            setIconStyle(appProfile.productCardSetting.iconStyle.value)
            setShowType(appProfile.productCardSetting.showType.value)
        }

    }


    /**
     * Saving is delegated to ShopContractSettingUtils with the inner contractSetting.
     */
    fun saveShopContractSetting(shopContractSetting: ShopContractSetting) {
        ShopContractSettingUtils.save(shopContractSetting.contractSetting)
    }

    /**
     * The same error code serves two cases. unwrap uses it for a failed response, and a successful
     * response whose return code is not API0001 is turned into an exception through
     * errorCode.invoke, so both surface with one display code.
     */
    suspend fun fetchAvailableLanguages(): AvailableLanguage {
        val errorCode = errorCodeFactory.availableLanguagesErrorCode()
        val response = WebApiClient.getShopAvailableLanguages(nyConfig().appVersionName)
        val availLanguages: AvailableLanguage = response.unwrap(errorCode)

        if (availLanguages.returnCode != "API0001") {
            throw errorCode.invoke(Exception("ShopAvailLanguages does not return API0001"))
        }

        return availLanguages
    }

    /**
     * The CDN request is keyed by CDN path, shop id, app version name and version code.
     */
    suspend fun fetchCensorInfo(): CensorInfo {
        val response = AppCdnApiClient.getCensorInfo(
            nyConfig().cdnPath,
            nyConfig().shopId,
            nyConfig().appVersionName,
            nyConfig().appVersionCode
        )
        return response.unwrap(errorCodeFactory.censorInfoErrorCode())
    }

    /**
     * Returns the client result directly, with no error-code mapping.
     */
    suspend fun fetchStoreStockConfig(): StoreStockConfig {
        return WebApiClient.getStoreStockConfig(nyConfig().shopId)
    }

    /**
     * Returns the response body, so the result is null when no body is present.
     */
    suspend fun fetchVipMemberDisplaySettings(): VIPMemberDisplaySettings? {
        return WebApiClient.getVipMemberDisplaySettings(nyConfig().shopId).body()
    }

    /**
     * Uses the generic API error code rather than a member-specific one.
     */
    suspend fun fetchCrmMemberTier(): CrmMemberTierData {
        val response = WebApiClient.getCrmMemberTier(nyConfig().shopId)
        return response.unwrap(errorCodeFactory.apiErrorCode())
    }

    /**
     * Nullable like fetchVipMemberDisplaySettings; saveNonGooglePlayInfo accepts that null.
     */
    suspend fun fetchNonGooglePlayInfo(): NonGooglePlay? {
        return AppCdnApiClient.getNonGooglePlayInfo(
            nyConfig().cdnPath,
            nyConfig().shopId
        ).body()
    }

    /**
     * A null info writes nothing, so the previously stored version, update time and flag stay in
     * place.
     */
    fun saveNonGooglePlayInfo(info: NonGooglePlay?) {
        info?.let {
            val nonGooglePlayPrefs = NonGooglePlayPrefs.getInstance(context)
            nonGooglePlayPrefs.setAppVersion(info.appVersion)
            nonGooglePlayPrefs.setUpdateTime(info.updateTime)
            nonGooglePlayPrefs.setNonGooglePlay(info.isNonGooglePlay)
        }
    }

    /**
     * A whitelist with null urls becomes an empty list; unwrap failures throw with the generic API
     * error code.
     */
    suspend fun fetchExternalBrowserWhiteList(): List<String> {
        val response = AppCdnApiClient.getExternalBrowserWhiteList()
        val externalBrowser: ExternalBrowser = response.unwrap(errorCodeFactory.apiErrorCode())
        return externalBrowser.urls ?: emptyList()
    }

    fun saveExternalBrowserWhiteList(list: List<String>) {
        nyConfig().setExternalBrowserWhiteList(list)
    }

    /**
     * Same shape as the whitelist fetch, but with its own block-list error code.
     */
    suspend fun fetchDownloadUrlBlockList(): List<String> {
        val response = AppCdnApiClient.getDownloadUrlBlockList()
        val blockConfig: DownloadBlockConfig = response.unwrap(errorCodeFactory.downloadUrlBlockListErrorCode())
        return blockConfig.urls ?: emptyList()
    }

    fun saveDownloadUrlBlockList(list: List<String>) {
        downloadUrlBlockListPrefs().setBlockList(list)
    }

    fun downloadUrlBlockListPrefs() = DownloadUrlBlockListPrefs(context)

    /**
     * Builds the notification data from appState's web API status; status and offline message are
     * both null when any level of the chain is missing.
     */
    @Throws(DisplayCodeException::class)
    suspend fun fetchAppState(): AppNotificationData {
        val data = retryStrategy(errorCodeFactory.appStateErrorCode(), ErrorDisplayCodeUtil.Page.WelcomePage) {
            GraphQLApiClient.query(AppStateQuery(nyConfig().shopId))
        }
        return AppNotificationData().apply {
            this.Status = data?.data?.appState?.webAPIStatus?.status
            this.OfflineMessage = data?.data?.appState?.webAPIStatus?.offlineMessage
        }
    }

    /**
     * Bridges the callback API to a coroutine. The caller stays suspended until the deferred
     * app-link callback runs, and the callback's uri, possibly null, becomes the result.
     */
    suspend fun fetchFacebookAppLink(): Uri? = suspendCoroutine { cont ->
        FbComponent.getInstance()
            .fetchDeferredAppLink(context) { uri -> cont.resume(uri) }
    }

    /**
     * Requests the layout in the current locale language; a missing body yields null.
     */
    suspend fun fetchVipMemberDisplayLayout(adCode: String): CustomVipMemberDisplay? {
        val lang = localeConfig.lang
        return WebApiClient.getVipMemberDisplayLayout(
            adCode,
            nyConfig().shopId.toLong(),
            lang
        ).body()
    }

    /**
     * Any exception or null body yields an empty map, so callers never see an error from this
     * call.
     */
    suspend fun fetchVipMemberDisplayLanguageMap(adCode: String): Map<String, String> {
        return try {
            WebApiClient.getVipMemberDisplayLanguageMap(
                adCode,
                nyConfig().shopId.toLong(),
                localeConfig.lang
            ).unwrapBody()
                ?: emptyMap()
        } catch (ex: Exception) {
            emptyMap()
        }
    }

    /**
     * Member data is applied only for the API0001 or API0003 return codes; any other code leaves
     * stored member data untouched.
     */
    fun handleVipMemberData(root: VipMemberDataRoot) {
        if (ReturnCodeType.API0001.toString() == root.returnCode ||
            ReturnCodeType.API0003.toString() == root.returnCode
        ) {
            // Each nullable part of datum is stored only when present, except the full name, which
            // may be set to null. Gender falls back to 0L, and the outer id falls back to an empty
            // string when vipMember is absent.
            root.datum?.apply {
                vipMember?.let { MemberStorage.setMemberId(it.memberId) }

                memberCode?.let {
                    // The member code goes to analytics and MemberStorage together so both hold
                    // the same value.
                    AnalyticsManager.requireInstance().setMemberCode(it)
                    MemberStorage.setMemberCode(it)
                }

                vipShopMemberCard?.let { MemberStorage.setMemberCardId(it.id) }
                vipMemberCode?.let { MemberStorage.setVipMemberCode(it) }

                memberHelper().let {
                    it.setFullName(vipMemberInfo?.fullName)
                    it.setGender(vipMemberInfo?.gender ?: 0L)
                }
                nyConfig().setOuterId(vipMember?.outerId ?: "")
            }
        }
    }

    /**
     * Persistence is delegated to MemberHelperKt.
     */
    fun handleVipMemberItem(vipMemberItemData: VipMemberItemData) {
        MemberHelperKt(context).saveVipMemberItem(vipMemberItemData)
    }

    /**
     * Sends the stored member code and the MemberHelper profile fields to the analytics manager
     * before the user-profile update below.
     */
    fun updateAnalyticsMemberInfo() {
        val analyticsManager = AnalyticsManager.requireInstance()
        val helper = memberHelper()
        analyticsManager.setMemberCode(MemberStorage.getMemberCode())
        analyticsManager.setMemberTierName(helper.memberTierName)
        analyticsManager.setGender(helper.gender)
        analyticsManager.setFullName(helper.fullName)
        analyticsManager.setRegisterDate(helper.registerDate)
        analyticsManager.setBirthday(helper.birthday)
        analyticsManager.setCountryCode(helper.countryCode)
        analyticsManager.setPhoneAndEmail(helper.phoneNumber, helper.email)
        // Empty values are passed on as null
        analyticsManager.updateUserProfile(
            context,
            helper.birthday.ifEmpty { null },
            helper.email.ifEmpty { null },
            helper.phoneNumber.ifEmpty { null }
        )
    }

    fun memberHelper() = MemberHelper(context)

    fun inviteCodeSharedPrefs() = InviteCodeSharedPrefs(context)

    fun shopStoreSettingPrefs() = ShopStoreSettingPrefs.getInstance(context)

    /**
     * Only the displayStoreList field of the setting is stored.
     */
    fun saveDisplayStoreList(displayStoreListSetting: DisplayStoreListSetting) {
        shopStoreSettingPrefs().setDisplayStoreList(displayStoreListSetting.displayStoreList)
    }

    /**
     * Only the promote code is written to the invite-code prefs.
     */
    fun savePromoteCodeSetting(setting: PromoteCodeSetting) {
        inviteCodeSharedPrefs().setPromoteCode(setting.promoteCode)
    }

    /**
     * The third-party login setting is written first. If the auth flag is null, the flag is forced
     * to false and a plain Exception is thrown, but the login setting already written stays
     * stored.
     */
    fun saveShopStaticSetting(shopStaticSetting: ShopStaticSetting) {
        thirdPartyLoginPrefs().apply {
            setThirdPartyLoginSetting(shopStaticSetting.thirdPartyLoginSetting)

            val thirdPartyLoggedIn = shopStaticSetting.isThirdPartyBasedAuthEnabled
            if (thirdPartyLoggedIn == null) {
                setThirdPartyBasedAuthEnabled(false)
                throw Exception("WelcomePage: set isThirdPartyBasedAuthEnabled failed!")
            }
            setThirdPartyBasedAuthEnabled(thirdPartyLoggedIn)
        }
    }

    fun thirdPartyLoginPrefs() = ThirdPartyLoginPrefs.getInstance(context)

    /**
     * The LocationMember module switch is forwarded to the member-data request; failures carry the
     * member-data error code.
     */
    suspend fun fetchMemberData(): VipMemberDataRoot {
        val response =
            WebApiClient.getVipMemberData(nyConfig().shopId, nyConfig().isModuleEnabled(Modules.LocationMember))
        return response.unwrap(errorCodeFactory.memberDataErrorCode())
    }

    /**
     * Sends the shop id, card id and the source from utilsString along with the fixed arguments
     * shown.
     */
    suspend fun fetchMemberItem(memberCardId: Long): VipMemberItemData {
        val shopId = nyConfig().shopId
        val source = utilsString()
        val response = WebApiClient.getVipMemberItem(shopId, memberCardId, 2, source, true)
        return response.unwrap(errorCodeFactory.memberItemErrorCode())
    }

    /**
     * Returns the empty string without a network call when not logged in. It also returns empty
     * when any part of the GraphQL result is missing, which handleLoginMemberState treats as no
     * action.
     */
    suspend fun fetchLoginMemberState(): String {
        if (!isLoggedIn()) {
            return ""
        }
        val errorCode = errorCodeFactory.loginMemberStateErrorCode()
        val data = retryStrategy(errorCode, ErrorDisplayCodeUtil.Page.WelcomePage) {
            GraphQLApiClient.query(LoginStateQuery(nyConfig().shopId))
        }
        return data?.data?.welcomePage?.loginMemberStatus?.status ?: ""
    }

    // Falls back to the stored advertising id when fetching fails
    suspend fun fetchAndUpdateAdvertisingId(dispatcher: CoroutineDispatcher = Dispatchers.IO): String {
        // Runs on the given dispatcher, IO by default, and tests can pass another one; a failed
        // fetch result falls back to the provider's stored id.
        return withContext(dispatcher) {
            advertisingIdProvider().fetchAdvertisingId().getOrElse { advertisingIdProvider().getStoredAdvertisingId() }
        }
    }

    /**
     * Returns the shared provider, so fetching and reading the stored id use one instance.
     */
    fun advertisingIdProvider() = AdvertisingIdProvider.getInstance()

    /**
     * Passes through the nullable switch from the web client unchanged.
     */
    suspend fun fetchNewCouponCenterSwitch(): NewCouponCenterSwitch? {
        return WebApiClient.getNewCouponCenterSwitch(nyConfig().shopId)
    }

    /**
     * Writes the flag through a new CouponCenterSwitch wrapper.
     */
    fun setNewCouponCenterEnable(isNewCouponCenterEnable: Boolean) {
        couponCenterSwitch().setNewCouponCenterEnabled(isNewCouponCenterEnable)
    }

    fun couponCenterSwitch() = CouponCenterSwitch(context)

    suspend fun fetchProductRecommendationConfig(): ProductRecommendationConfig {
        // Sends the shop id with the fixed version string "1.0".
        return FtsApiClient.getProductRecommendationConfig(nyConfig().shopId, "1.0")
    }

    fun saveProductRecommendationConfig(config: ProductRecommendationConfig) {
        ProductRecommendationConfigPrefs(context).save(config)
    }

    fun shoppingCartWebViewPrefs() = ShoppingCartWebViewPrefs(context)

    /**
     * Inside apply, crashlytics() still means the repository's Crashlytics singleton, so crash
     * info and the cart setting are written to two different stores.
     */
    fun saveAppProfileCart(appProfile: AppProfile) {
        shoppingCartWebViewPrefs().apply {
            crashlytics().setInfo(appProfile.crashlyticsInfo)
            setShoppingCartSetting(appProfile.shoppingCartSetting)
        }
    }

    /**
     * Main and sub state go through updateState in that order, and extra state has its own update
     * call.
     */
    fun saveCmsState(cmsState: CmsState) {
        cmsContext().apply {
            updateState(cmsState.mainState)
            updateState(cmsState.subState)
            updateExtraState(cmsState.extraState)
        }
    }

    /**
     * The config map is handed unchanged to the shared CmsContext.
     */
    fun updateCmsConfig(config: Map<String, Any>) {
        cmsContext().updateConfig(config)
    }

    suspend fun fetchGoogleAdManagerAdSetting(): GoogleAdManagerAdSettingResponse {
        return FtsApiClient.getGoogleAdManagerAdSetting(nyConfig().shopId)
    }

    /**
     * The template type is sent as its value.
     */
    suspend fun fetchTemplate(type: TemplateType): TemplateResponse {
        return FtsApiClient.getTemplate(
            nyConfig().shopId,
            type.value
        )
    }

    suspend fun fetchReelsConfig(): ReelsConfigResponse {
        return FtsApiClient.getReelsConfig(nyConfig().shopId)
    }

    /**
     * Only non-null fields are written, so an absent field keeps its earlier value, unlike
     * saveStoreStockConfig, which writes false.
     */
    fun saveReelsConfig(reelsConfig: ReelsConfigResponse) {
        reelsConfigPrefs().apply {
            reelsConfig.data?.isListingActive?.let { setListingActive(it) }
            reelsConfig.data?.autoPlayVideo?.let { setAutoPlayVideo(it) }
            reelsConfig.data?.allowVerticalSwipe?.let { setAllowVerticalSwipe(it) }
        }
    }

    fun reelsConfigPrefs() = ReelsConfigPrefs(context)

    /**
     * Writes the active flag through a new prefs instance.
     */
    fun setRecommendationActive(isActive: Boolean) {
        CmsRecommendationSettingSharedPrefs(context).setActive(isActive)
    }

    suspend fun fetchCmsRecommendationSetting(): CmsRecommendationSettingResponse {
        return FtsApiClient.getCmsRecommendationSetting(nyConfig().shopId)
    }

    /**
     * When online, a first open registers the token and any later open updates it. When offline,
     * no registration happens and Crashlytics is reset instead.
     */
    suspend fun registerDeviceToken(
        firebaseId: String,
        advertisingId: String,
        isFirstOpen: Boolean
    ) {
        if (isNetworkConnected()) {
            if (isFirstOpen) {
                gcmRegister().register(firebaseId, advertisingId)
            } else {
                gcmRegister().update(firebaseId, advertisingId)
            }
        } else {
            resetCrashlytics()
        }
    }

    /**
     * Delegates to a new token helper and suspends until it returns the token.
     */
    suspend fun fetchFirebaseToken(): String {
        return NyFirebaseTokenHelper().fetchToken()
    }

    /**
     * Sends the shop id, fixed client identifiers, app version name and the access token.
     */
    suspend fun loginExpressWithAccessToken(accessToken: String): Boolean {
        val response = LoginApiClient.loginExpressWithAccessToken(
            nyConfig().shopId.toLong(),
            "AndroidApp",
            "Mobile",
            nyConfig().appVersionName,
            accessToken
        ).body()
        val uAuthExpress = response?.data?.uAuthExpress
        // Success needs return code API0001 and a non-empty uAuthExpress. For example, API0001
        // with an empty token is a failure, and the cookies are left untouched.
        val isSuccess = response?.returnCode == ReturnCodeType.API0001.toString() && !uAuthExpress.isNullOrEmpty()
        if (isSuccess) {
            // The token is stored before the request-header cookies are rebuilt, so later requests
            // carry it.
            TorlaNixCookieStore.setUAuthExpress(uAuthExpress)
            CookieHelper.updateRequestHeaderCookies()
        }
        // The log line is written on success and failure alike, with one of two fixed markers plus
        // the return code and message; null values appear as "null".
        appendLoginLog("LoginExpressWithAccessToken: ${if (isSuccess) "成功" else "失敗"} ${response?.returnCode} ${response?.message}\n")
        return isSuccess
    }

    /**
     * Returns the shared CmsContext used by saveCmsState and updateCmsConfig.
     */
    fun cmsContext(): CmsContext = CmsContext.getInstance()

    /**
     * Returns the shared Crashlytics wrapper used by resetCrashlytics and saveAppProfileCart.
     */
    fun crashlytics() = NyCrashlytics.getInstance()
}
