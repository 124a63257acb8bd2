// Stand-in for the design-cloud SDK's navigation routes (no registry serves the SDK): only the members the app calls.
package com.quasatra.app.androiduicore.presentation.navigation

sealed class NavRoute {
    abstract val navId: String
}

data class NavPathRoute(override val navId: String, val url: String) : NavRoute()

data class NavPreviewRoute(override val navId: String, val routeId: String) : NavRoute()

interface ScreenInfo {
    val title: String?
    val description: String?
    val ogUrl: String?
    val url: String?
}
