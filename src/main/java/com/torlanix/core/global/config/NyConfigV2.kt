package com.torlanix.core.global.config

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.torlanix.R
import com.torlanix.core.model.bffmodel.welcomepage.RemoteConfig
import com.torlanix.core.model.config.data.Modules
import com.torlanix.core.model.config.data.ModuleSetting
import com.torlanix.graphql.api.AppSettingsQuery
import com.torlanix.core.model.config.data.ProductScanType
import java.util.UUID

/**
 * The app's configuration: shop id, server domains, app version and feature flags.
 * [init] reads the build's resources (res/values/server.xml); the shop's settings overwrite the flags later.
 */
object NyConfigV2 {
    private const val PREFS = "com.torlanix.config"
    private const val KEY_GUID = "guid"
    private const val KEY_DOMAIN = "domain"
    private const val KEY_CUSTOM_DOMAIN_ENABLED = "custom.domain.enabled"
    private const val KEY_CUSTOM_WEB_API_DOMAIN = "custom.webapi.domain"
    private const val KEY_OUTER_ID = "outer.id"

    private lateinit var prefs: SharedPreferences

    var shopId: Int = 0
        private set
    var appVersionName: String = ""
        private set
    var appVersionCode: Int = 0
        private set

    /** Base URL of the shop server; every domain below is this server. */
    var serverBaseUrl: String = ""
        private set

    /** The shop's currency (ISO code); the shop's languages and settings set it. */
    var currencyCode: String = "TWD"

    /** Path segment of the shop's CDN files (country code). */
    var cdnPath: String = "tw"
    private var qaEnvironment = false

    // TLS options of the HTTP client; off for the plain-HTTP local server
    var isHostnameVerifyEnabled = false
    var isCustomTrustEnabled = false
    var isCertificatePinningEnabled = false

    // feature flags (defaults until the shop's settings arrive)
    var isExpressLoginEnabled = true
    var isLoginRequired = false
    var productScanType: ProductScanType = ProductScanType.Default
    var enabledMultiMemberCard = false
    private var couponEnabled = true
    private var productReorderEnabled = false
    private var persistedQueryEnabled = false

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val res = context.resources
        shopId = res.getInteger(R.integer.shop_id)
        serverBaseUrl = res.getString(R.string.server_base_url).let { if (it.endsWith("/")) it else "$it/" }
        cdnPath = res.getString(R.string.shop_cdn_path)
        qaEnvironment = res.getBoolean(R.bool.is_qa_environment)
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        appVersionName = info.versionName.orEmpty()
        @Suppress("DEPRECATION")
        appVersionCode = info.versionCode
    }

    @JvmName("shopIdFn")
    fun getShopId(): Int = shopId

    fun getVersionName(): String = appVersionName

    // ---- domains: all of them are the shop server ----
    fun webApiDomain(): String = serverBaseUrl
    fun cdnDomain(): String = serverBaseUrl
    fun graphQLUrl(): String = serverBaseUrl + "graphql"

    /** The shop's web host, as the shop settings give it (the server until then). */
    fun getHost(): String = prefs.getString(KEY_DOMAIN, null) ?: serverBaseUrl.substringAfter("://").trimEnd('/')

    fun setDomain(domain: String?) {
        prefs.edit().putString(KEY_DOMAIN, domain?.substringAfter("://")?.trimEnd('/')).apply()
    }

    fun isQaEnvironment(): Boolean = qaEnvironment
    fun isCustomDomainAllowed(): Boolean = qaEnvironment
    fun isCustomDomainEnabled(): Boolean = prefs.getBoolean(KEY_CUSTOM_DOMAIN_ENABLED, false)
    fun customWebApiDomain(): String = prefs.getString(KEY_CUSTOM_WEB_API_DOMAIN, "").orEmpty()

    fun setCustomWebApiDomain(enabled: Boolean, domain: String) {
        prefs.edit().putBoolean(KEY_CUSTOM_DOMAIN_ENABLED, enabled).putString(KEY_CUSTOM_WEB_API_DOMAIN, domain).apply()
    }

    /** The device's install id, made once and kept. */
    fun getGuid(): String = prefs.getString(KEY_GUID, null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString(KEY_GUID, it).apply()
    }

    /** Client install id sent to the link tracker, and its platform postfix. */
    fun getCiid(): String = getGuid().replace("-", "")
    fun getCiidPostfix(): String = "A" + Build.VERSION.SDK_INT

    fun refPathSegment(): String = shopId.toString()

    /** Which of the shop's stores the store list shows: all of them. */
    fun getLocationListType(): String = "All"

    fun isCouponEnabled(): Boolean = couponEnabled
    fun setCouponEnabled(enabled: Boolean) { couponEnabled = enabled }
    fun isProductReorderEnabled(): Boolean = productReorderEnabled
    fun setProductReorderEnabled(enabled: Boolean) { productReorderEnabled = enabled }
    fun isPersistedQueryEnabled(): Boolean = persistedQueryEnabled
    fun setPersistedQueryEnabled(enabled: Boolean) { persistedQueryEnabled = enabled }

    fun getOuterId(): String = prefs.getString(KEY_OUTER_ID, "").orEmpty()
    fun setOuterId(outerId: String) { prefs.edit().putString(KEY_OUTER_ID, outerId).apply() }

    // ---- the shop's app settings (AppSettingsQuery), saved by the welcome page ----
    private val gson = Gson()
    private val enabledModules = mutableSetOf<String>()

    /** The shop's name, from its shop setting. */
    var shopName: String = ""
        private set

    /** The shop's currencies (JSON array), from its shop setting. */
    var currencySetting: String? = null
        private set
    var isPhoneNumberBindingEnabled = false
        private set

    /** The member's phone number, once the member zone knows it. */
    var phoneNumber: String = ""
    var stripeConfiguration: String? = null
        private set
    val remoteConfigPrefs = RemoteConfigPrefs()

    fun setShopSetting(setting: AppSettingsQuery.ShopSetting?) {
        shopName = setting?.shopName.orEmpty()
        currencySetting = setting?.currencySetting
        putSetting("shop", setting)
    }

    /** The shop's own name for the referee screen; blank for the default title. */
    var refereeTitle: String = ""
        private set

    fun setMemberSetting(setting: AppSettingsQuery.MemberSetting?) {
        isPhoneNumberBindingEnabled = setting?.isPhoneNumberBindingEnabled ?: false
        refereeTitle = setting?.refereeTitle.orEmpty()
        enabledMultiMemberCard = setting?.isMultiMemberCardEnabled ?: false
    }

    fun setLoginSetting(setting: AppSettingsQuery.LoginSetting?) {
        isExpressLoginEnabled = setting?.isExpressLoginEnabled ?: isExpressLoginEnabled
        isLoginRequired = setting?.isLoginRequired ?: false
    }

    private val moduleSettings = mutableMapOf<String, ModuleSetting>()

    fun setFeatureSetting(setting: AppSettingsQuery.FeatureSetting?) {
        enabledModules.clear()
        enabledModules.addAll(setting?.enabledModules.orEmpty())
        moduleSettings.clear()
        setting?.moduleSettings.orEmpty().associateByTo(moduleSettings) { it.name }
    }

    /** The shop's setting of [module]; a blank display name when the shop gave none. */
    fun getModuleSetting(module: Modules): ModuleSetting = moduleSettings[module.name] ?: ModuleSetting(module.name, "")

    fun isModuleEnabled(module: Modules): Boolean = module.name in enabledModules

    /** The shop's settings as the custom UI reads them. */
    object Config {
        val shopConfig = ShopConfig()
    }

    class ShopConfig internal constructor() {
        fun isBoardEnabled(): Boolean = isModuleEnabled(Modules.Board)
    }

    fun setStripeConfiguration(configuration: String?) {
        stripeConfiguration = configuration
    }

    fun setRegisterSetting(setting: Map<String, Any?>?, option: Map<String, Any?>?) {
        putSetting("register", setting)
        putSetting("register.option", option)
    }

    fun setCheckoutSetting(setting: Map<String, Any?>?) = putSetting("checkout", setting)
    fun setCartSetting(setting: Map<String, Any?>?) = putSetting("cart", setting)
    fun setOrderSetting(setting: Map<String, Any?>?) = putSetting("order", setting)
    fun setBrandSetting(setting: Map<String, Any?>?) = putSetting("brand", setting)
    fun setDisplaySetting(setting: Map<String, Any?>?) = putSetting("display", setting)
    fun setCouponSetting(setting: Map<String, Any?>?) = putSetting("coupon", setting)
    fun setServiceSetting(setting: Map<String, Any?>?) = putSetting("service", setting)
    fun setPointSetting(setting: Map<String, Any?>?) = putSetting("point", setting)
    fun setPromotionSetting(setting: Map<String, Any?>?) = putSetting("promotion", setting)
    fun setContactSetting(setting: Map<String, Any?>?) = putSetting("contact", setting)
    fun setShippingSetting(setting: Map<String, Any?>?) = putSetting("shipping", setting)
    fun setStoreSetting(setting: Map<String, Any?>?) = putSetting("store", setting)
    fun setTrackingSetting(setting: Map<String, Any?>?) = putSetting("tracking", setting)
    fun setMessageSetting(setting: Map<String, Any?>?) = putSetting("message", setting)
    fun setSearchSetting(setting: Map<String, Any?>?) = putSetting("search", setting)
    fun setProductSetting(setting: Map<String, Any?>?) = putSetting("product", setting)

    private fun putSetting(name: String, value: Any?) {
        prefs.edit().putString("setting.$name", value?.let { gson.toJson(it) }).apply()
    }

    private var externalBrowserWhiteList: List<String> = emptyList()

    fun setExternalBrowserWhiteList(list: List<String>) {
        externalBrowserWhiteList = list
    }

    /** The shop's remote config, kept between starts. */
    class RemoteConfigPrefs internal constructor() {
        fun setRemoteConfig(config: RemoteConfig) {
            prefs.edit().putString("remote.config", gson.toJson(config.values)).apply()
        }

        fun getRemoteConfig(): RemoteConfig? = prefs.getString("remote.config", null)?.let {
            @Suppress("UNCHECKED_CAST")
            RemoteConfig(gson.fromJson(it, Map::class.java) as Map<String, String>)
        }
    }
}
