package com.torlanix.product

import androidx.fragment.app.Fragment
import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.base.router.args.ProductPageActivityArgs
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy

/** The product page of a sale page, opened by the route `…args.ProductPageActivity` (by id or by code). */
class ProductPageActivity : NyBaseContentFragmentActivity() {
    private val args: ProductPageActivityArgs by RouteArgsLazy(ProductPageActivityArgs::class) {
        intent?.extras ?: error("Activity $this has null extras")
    }

    override fun createContentFragment(): Fragment = ProductPageFragment.newInstance(args.salePageId, args.salePageCode)
}
