package com.torlanix.base.modulecontract

import com.torlanix.base.dagger.BaseComponent
import com.torlanix.base.dagger.DaggerBaseComponent
import com.torlanix.base.modulecontract.coupon.CouponApplication
import com.torlanix.base.modulecontract.login.LoginModuleProvider
import com.torlanix.base.modulecontract.login.LogoutModule
import com.torlanix.base.modulecontract.promotion.PromotionApplication
import com.torlanix.base.modulecontract.tracking.TrackingApplication

/**
 * The registry of feature modules. The Application registers them at start; callers look a module
 * up by its contract type.
 */
object ModuleProvider {
    private val modules = mutableListOf<ModuleApplication>()

    @JvmStatic
    fun getInstance(): ModuleProvider = this

    @JvmStatic
    fun instance(): ModuleProvider = this

    /** A module replaces the registered one of its class: a new Application (as each test makes) brings its own. */
    @JvmStatic
    fun register(vararg module: ModuleApplication) {
        module.forEach { new -> modules.removeAll { it.javaClass == new.javaClass }; modules.add(new) }
    }

    @JvmStatic
    fun getModules(): List<ModuleApplication> = modules.toList()

    /** The registered module that implements [type]; throws when none is registered. */
    @JvmStatic
    fun <T : ModuleApplication> get(type: Class<T>): T =
        type.cast(modules.firstOrNull { type.isInstance(it) } ?: throw IllegalStateException("No module registered for ${type.name}"))

    inline fun <reified T : ModuleApplication> get(): T = get(T::class.java)

    private val baseComponent: BaseComponent by lazy { DaggerBaseComponent.create() }

    /** The app-wide Dagger component the modules build their own components on. */
    @JvmStatic
    fun baseComponent(): BaseComponent = baseComponent

    @JvmStatic
    fun getCouponApplication(): CouponApplication = get(CouponApplication::class.java)

    @JvmStatic
    fun getTrackingModule(): TrackingApplication = get(TrackingApplication::class.java)

    @JvmStatic
    fun getLogoutModule(): LogoutModule = get(LogoutModule::class.java)

    @JvmStatic
    fun getLoginModuleProvider(): LoginModuleProvider = get(LoginModuleProvider::class.java)

    @JvmStatic
    fun getPromotionModule(): PromotionApplication = get(PromotionApplication::class.java)
}
