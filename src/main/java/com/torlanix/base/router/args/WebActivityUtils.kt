/*
 * Builds router destinations for the web activity from a string key and a Bundle, optionally with
 * enter and exit animations. createRoute, createRouteWithAnim and rebuildRoute all go through
 * createRouteWithArgs, which wraps the key and bundle in WebActivityArgs. The animation variant
 * then edits the built route's info so that the activity navigator receives the animation pair.
 * rebuildRoute feeds an existing route's key and bundle back through the same path.
 */
@file:JvmName("WebActivityUtils")

package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.module.base.R
import com.torlanix.nineyirouter.RouteInfo
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.navigator.ActivityNavigator
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.webActivityRoute

/**
 * NyBase WebActivityArgs::class.java Utils.
 */
fun createRoute(key: String): RouteMeta = createRouteWithArgs(key)

/**
 * The default Bundle is a new, empty one on each call, so separate callers never share or mutate
 * the same instance.
 */
fun createRouteWithArgs(key: String, bundle: Bundle = Bundle()): RouteMeta {
    return NyRouteDestinations.webActivityRoute(
        WebActivityArgs(key, bundle)
    )
}

/**
 * Both animations default to R.anim.none_anim. The pair is attached through withRouteInfo on the
 * finished route rather than written into the bundle.
 */
fun createRouteWithAnim(
    key: String,
    bundle: Bundle = Bundle(),
    enterAnim: Int = R.anim.none_anim,
    exitAnim: Int = R.anim.none_anim
): RouteMeta = createRouteWithArgs(key, bundle)
    .withRouteInfo { addAnimation(enterAnim, exitAnim, this) }

private fun addAnimation(
    enterAnim: Int,
    exitAnim: Int,
    info: RouteInfo
) {
    info.withActivityNavigator { navigator ->
        applyAnimation(enterAnim, exitAnim, navigator)
    }
}

private fun applyAnimation(enterAnim: Int, exitAnim: Int, navigator: ActivityNavigator) {
    navigator.setAnimation(enterAnim, exitAnim)
}

// Builds a fresh web route from this route's key and bundle.
fun RouteMeta.rebuildRoute(): RouteMeta {
    return createRouteWithArgs(key, bundle)
}
