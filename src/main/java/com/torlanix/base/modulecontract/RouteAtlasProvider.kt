package com.torlanix.base.modulecontract

import com.torlanix.nineyirouter.CustomRouteAtlas

/** A module that brings its own routes; RouterInitializer adds its atlas to the router. */
interface RouteAtlasProvider {
    fun getRouteAtlas(): CustomRouteAtlas
}
