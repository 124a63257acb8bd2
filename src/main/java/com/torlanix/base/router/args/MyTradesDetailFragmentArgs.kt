package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.nineyirouter.routeargs.RouteDeclareArgs
import com.torlanix.nineyirouter.routeargs.putRouteArg

/** The order detail page's argument: the order's code. */
class MyTradesDetailFragmentArgs(val orderCode: String) : RouteDeclareArgs {
    fun toBundle() = Bundle().apply { putRouteArg(String::class.java, this, orderCode, "orderCode") }
}
