package com.torlanix.core.design.cloud

import com.quasatra.app.morpheus.QuasaTraApp
import com.quasatra.app.morpheus.platformevent.actions.app.CheckoutAction
import com.torlanix.base.deferredEvent.DeferredEventService
import com.torlanix.base.router.args.ShoppingCartV2Arg
import com.torlanix.cms.dcplugin.productcard.ProductCardPlugin
import com.torlanix.cms.dcplugin.productcard.ProductListServicePlugin
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.buildShoppingCartV2

object QuasaTraInitializer {
    /**
     * Joins the DC app to this app: the product-card widget and product-list service plugins, the checkout
     * platform event (opens the cart route) and the pages' links (held by [deferredEvents] until the home opens them).
     */
    fun setUp(app: QuasaTraApp, deferredEvents: DeferredEventService) {
        app.plugins.registerWidget(::ProductCardPlugin)
        app.plugins.registerService(::ProductListServicePlugin)
        app.plugins.registerPlatformEvent(CheckoutAction { NyRouteDestinations.buildShoppingCartV2(ShoppingCartV2Arg()).navigate() })
        app.urlHandler = deferredEvents::defer
    }

    /** The shop's design-cloud domain, from the app profile. */
    fun updateDomain(app: QuasaTraApp, domain: String) {
        app.domain = domain
    }
}
