/*
 * Pairs a navigation route with optional page metadata as ScreenInfo, where title, description and
 * ogUrl are null when no metadata is set.
 */
package com.quasatra.app.androiduicore.presentation.navigation

import com.quasatra.app.morpheus.model.aggregate.PageMeta

data class ScreenData(
    val navRoute: NavRoute,
    val pageMeta: PageMeta? = null,
) : ScreenInfo {
    override val title: String?
        get() = pageMeta?.title

    override val description: String?
        get() = pageMeta?.description

    override val ogUrl: String?
        get() = pageMeta?.ogUrl

    /**
     * Path routes report their url and preview routes their routeId, with no else branch.
     */
    override val url: String?
        get() = when (navRoute) {
            is NavPathRoute -> navRoute.url
            is NavPreviewRoute -> navRoute.routeId
        }
}
