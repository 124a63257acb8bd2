package com.torlanix.customui

import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.routeargs.argsgen.MainActivityEntryObj
import com.torlanix.routeargs.argsgen.ShoppingCartV2EntryObj

/** The route key that a bar icon's action opens (keys whose screens are not in the app yet route to nothing). */
object CustomUIRoutes {
    fun routeKey(action: NavigationAction): String = when (action) {
        NavigationAction.NavToHome -> MainActivityEntryObj.key
        NavigationAction.NavToShoppingCart -> ShoppingCartV2EntryObj.key
        NavigationAction.NavToCoupon -> "com.torlanix.base.router.args.coupon.CouponMainActivityV2"
        else -> "com.torlanix.base.router.args." + action.name.removePrefix("NavTo")
    }
}
