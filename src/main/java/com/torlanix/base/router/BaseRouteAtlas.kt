/*
 * Gives the router its list of route keys, each paired with the class name of the screen to open
 * and, for some, interceptors that run before it opens. A key that is missing from this list has
 * no screen here.
 */
package com.torlanix.base.router

import com.torlanix.nineyirouter.CustomRouteAtlas
import com.torlanix.nineyirouter.RouteStored
import com.torlanix.nineyirouter.routeargs.argsgen.LoginMainActivityArgs
import com.torlanix.routeargs.argsgen.MainActivityEntryObj
import com.torlanix.routeargs.argsgen.MemberLoyaltyPointEntryObj
import com.torlanix.utils.ActivityNavUtils

/**
 * The base routes whose screens the app has; the NyBaseRoutes keys of screens it lacks stay out
 * (README). Member-only routes go through LoginInterceptor.
 */
class BaseRouteAtlas : CustomRouteAtlas() {
    /**
     * Where a key is the screen's own class name (the content holder, the web page and the two
     * ActivityNavUtils keys), the same string is both key and target. Only the loyalty-point route
     * carries an interceptor.
     */
    override fun routeStoredList(): List<RouteStored> = listOf(
        RouteStored(MainActivityEntryObj.key, "com.torlanix.MainActivity"),
        RouteStored(CONTENT_HOLDER, CONTENT_HOLDER),
        RouteStored(WEB, WEB),
        RouteStored("com.torlanix.base.router.args.ProductPageActivity", "com.torlanix.product.ProductPageActivity"),
        RouteStored("com.torlanix.base.router.args.ProductSpecChartWebActivity", "com.torlanix.product.productplus.ProductSpecChartWebActivity"),
        RouteStored(
            MemberLoyaltyPointEntryObj.key,
            "com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointActivity",
            listOf(LoginInterceptor()),
        ),
        RouteStored(ActivityNavUtils.MEMBER_LEVEL_DESCRIPTION, ActivityNavUtils.MEMBER_LEVEL_DESCRIPTION),
        RouteStored(ActivityNavUtils.WEB_PAGE, ActivityNavUtils.WEB_PAGE),
        RouteStored(LoginMainActivityArgs.KEY, "com.torlanix.module.login.LoginMainActivity"),
    )

    /**
     * The two class names used both as route key and as target in the list above.
     */
    private companion object {
        const val CONTENT_HOLDER = "com.torlanix.ContentFragmentHolderActivity"
        const val WEB = "com.torlanix.web.WebViewContentActivity"
    }
}
