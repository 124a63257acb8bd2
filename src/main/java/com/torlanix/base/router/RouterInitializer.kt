package com.torlanix.base.router

import android.app.Application
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.modulecontract.RouteAtlasProvider
import com.torlanix.nineyirouter.CustomRouteAtlas
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.interceptor.GlobalInterceptor

class RouterInitializer {
    fun init(application: Application, customRouteAtlas: Set<CustomRouteAtlas>) {
        // The routes passed in and the built routes are merged into one set, so equal atlases
        // appear only once.
        NyRouter.init(
            application,
            getGlobalInterceptors(),
            customRouteAtlas + createRouteAtlases(),
        )
    }

    fun getGlobalInterceptors(): List<GlobalInterceptor> = listOf(
        LowMemoryGlobalInterceptor(),
    )

    /**
     * Kept in insertion order, so a key claimed twice goes to the later atlas. BaseRouteAtlas is
     * always included, along with every module that provides a route atlas.
     */
    fun createRouteAtlases(): Set<CustomRouteAtlas> = LinkedHashSet<CustomRouteAtlas>().apply {
        add(BaseRouteAtlas())
        val modules = ModuleProvider.getModules()
        modules.filterIsInstance<RouteAtlasProvider>()
            .forEach { add(it.getRouteAtlas()) }
    }
}
