/*
 * Route builders on NyRouteDestinations that wrap a fragment's route key and its arguments in
 * ContentRedirectActivityArgs for ContentFragmentHolderActivity; JvmName lets Java call them as
 * ContentRedirectUtils.
 */
@file:JvmName("ContentRedirectUtils")

package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.buildContentFragmentHolderActivity

/** The fragment of a route key, held in ContentFragmentHolderActivity. */
@JvmOverloads
fun NyRouteDestinations.toContentPage(key: String, bundle: Bundle = Bundle()): RouteMeta =
    buildContentFragmentHolderActivity(ContentRedirectActivityArgs(key, bundle))

/**
 * Same as toContentPage with an empty Bundle.
 */
fun NyRouteDestinations.createRoute(key: String): RouteMeta = toContentPage(key)
