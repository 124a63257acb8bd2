package com.torlanix

import android.app.Application
import android.content.res.Resources
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.analytics.AppAnalyticsDataProvider
import com.torlanix.base.modulecontract.ModuleApplication
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.repo.MemberLogoutModule
import com.torlanix.module.login.LoginModule
import com.torlanix.base.router.RouterInitializer
import com.torlanix.core.AppContext
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.module.coupon.router.CouponRouteAtlas
import com.torlanix.retrofit.ApiClientManager
import com.torlanix.retrofit.ApiServiceHelper
import com.torlanix.retrofit.WebApiDomainHelper

/**
 * The Application: sets up the app's shared parts before any screen runs, in this order:
 * context and config, the HTTP stack and API clients, analytics, the feature modules, the router.
 */
class TorlaNixApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        AppContext.getInstance().context = this
        NyConfigV2.init(this)

        // HTTP: one OkHttp client (NyOkHttpClientFactory), every service and client on the web API domain
        CookieHelper.updateRequestHeaderCookies()
        val httpClient = ApiClientManager.init(NyConfigV2)
        ApiServiceHelper().updateDomain(WebApiDomainHelper.resolveApiDomain(), httpClient)

        // Analytics: the manager, then its trackers (vendor SDK stand-ins, stubs/sdk)
        AnalyticsManager.init(AppAnalyticsDataProvider(this))
        AnalyticsManager.getInstance()?.initTrackers(this)

        // Feature modules: each registers its contract here as its issue brings it in (CouponApplicationImp
        // joins once the coupon module compiles: it needs the router library and its Dagger component)
        ModuleProvider.register(*createModules().toTypedArray())

        // Router: the base atlas, each module's atlas, the global interceptors. The coupon atlas is handed
        // over here until CouponApplicationImp joins the modules (it needs the base Dagger component and
        // the coupon centre v2 screens) and provides it itself
        RouterInitializer().init(this, setOf(CouponRouteAtlas(packageName)))
    }

    private fun createModules(): List<ModuleApplication> = listOf(MemberLogoutModule(), LoginModule())

    companion object {
        private lateinit var app: TorlaNixApp

        @JvmStatic
        fun getAppResources(): Resources = app.resources

        @JvmStatic
        fun getAppContext(): android.content.Context = app
    }
}
