package com.torlanix

import android.app.Application
import android.content.res.Resources
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.analytics.AppAnalyticsDataProvider
import com.torlanix.base.modulecontract.ModuleApplication
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.modulecontract.promopopup.PromoPopupApplication
import com.torlanix.base.repo.MemberLogoutModule
import com.torlanix.module.login.LoginModule
import com.torlanix.base.router.RouterInitializer
import com.torlanix.core.AppContext
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.module.coupon.CouponApplicationImp
import com.torlanix.module.promopopup.PromoPopupApplicationImpl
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

        // Feature modules: each registers its contract here; the coupon module then builds its Dagger
        // component on the base one and records the package its route atlas names
        ModuleProvider.register(*createModules().toTypedArray())
        ModuleProvider.getCouponApplication().setUpCoupon(this)
        // the promo popup module builds its graph (which loads the server's campaigns) and follows the activities
        ModuleProvider.get<PromoPopupApplication>().init(this)

        // Router: the base atlas, each module's atlas (RouteAtlasProvider: the coupon module's), the
        // global interceptors
        RouterInitializer().init(this, emptySet())
    }

    private fun createModules(): List<ModuleApplication> = listOf(MemberLogoutModule(), LoginModule(), CouponApplicationImp(), PromoPopupApplicationImpl())

    companion object {
        private lateinit var app: TorlaNixApp

        @JvmStatic
        fun getAppResources(): Resources = app.resources

        @JvmStatic
        fun getAppContext(): android.content.Context = app
    }
}
