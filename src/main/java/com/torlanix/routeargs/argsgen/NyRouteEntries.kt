/*
 * Holds the route keys as constants that callers read without building a route, plus two web and
 * loyalty-point routes that delegate to their builders. Each key is a fixed string on an object or
 * a class's companion object. Java sees the two functions as static methods of NyRouteEntries.
 */
@file:JvmName("NyRouteEntries")

package com.torlanix.routeargs.argsgen

import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.WebActivityArgs
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations

// Route keys, the same strings that the NyBaseRoutes builders build.
object MainActivityEntryObj { val key = "com.torlanix.base.router.args.MainActivity" }

object MemberCardManagerActivityEntryObj { val key = "com.torlanix.base.router.args.MemberCardManagerActivity" }

object MemberLoyaltyPointEntryObj { val key = "com.torlanix.base.router.args.MemberLoyaltyPoint" }

object MemberZoneSettingActivityEntryObj { val key = "com.torlanix.base.router.args.MemberZoneSettingActivity" }

object RegistrationCampaignActivityEntryObj { val key = "com.torlanix.base.router.args.RegistrationCampaignActivity" }

object ShoppingCartV2EntryObj { val key = "com.torlanix.base.router.args.ShoppingCartV2" }

object O2OLocationListFragmentEntryObj { val key = "com.torlanix.base.router.args.O2OLocationListFragment" }

/**
 * Here the key is a function, so Kotlin callers write getKey() rather than key.
 */
object MyTradesDetailV2EntryObj { fun getKey() = "com.torlanix.base.router.args.MyTradesDetailV2" }

/**
 * The key sits on the companion, so callers read CustomMemberZoneFragmentEntryObj.key without an
 * instance; Java reads it through Companion.getKey().
 */
class CustomMemberZoneFragmentEntryObj {
    companion object { val key = "com.torlanix.base.router.args.CustomMemberZoneFragment" }
}

class MyLocationBooksFragmentEntryObj {
    companion object { val key = "com.torlanix.base.router.args.MyLocationBooksFragment" }
}

/** The web route: the page that hosts the fragment of args.key. */
fun NyRouteDestinations.webActivityRoute(args: WebActivityArgs): RouteMeta = buildWebViewContentActivity(args)

/**
 * Passes the loyalty-point args unchanged to buildMemberLoyaltyPoint.
 */
fun NyRouteDestinations.toMemberLoyaltyPoint(arg: MemberLoyaltyPointArg): RouteMeta = buildMemberLoyaltyPoint(arg)
