package com.torlanix.productcard

import android.content.Context
import com.torlanix.base.router.args.toProductPage
import com.torlanix.base.router.args.toProductPageByCode
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations

// A card picture's reels open on the product page, whose picture pager holds them.

fun navigateToProductReels(context: Context, salePageId: Int) = NyRouteDestinations.toProductPage(salePageId).navigate(context)

fun navigateToProductReelsByCode(context: Context, salePageCode: String) = NyRouteDestinations.toProductPageByCode(salePageCode).navigate(context)
