/*
 * Wires the coupon module into the app. setUpCoupon builds the module's Dagger component on top of
 * the shared base component, registers it and stores the package name that getRouteAtlas later
 * passes to CouponRouteAtlas. The other overrides answer the coupon contract with fully qualified
 * screen class names, the CouponHelper instance, and a point-exchange view model obtained through
 * ViewModelProvider.
 */
package com.torlanix.module.coupon

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.modulecontract.RouteAtlasProvider
import com.torlanix.base.modulecontract.coupon.CouponApplication
import com.torlanix.base.modulecontract.coupon.ICouponHelper
import com.torlanix.base.modulecontract.coupon.PointExchangeViewModel
import com.torlanix.module.coupon.dagger.ComponentProvider
import com.torlanix.module.coupon.dagger.CouponComponent
import com.torlanix.module.coupon.dagger.DaggerCouponComponent
import com.torlanix.module.coupon.router.CouponRouteAtlas
import com.torlanix.module.coupon.ui.list.CouponListFragment
import com.torlanix.module.coupon.ui.main.CouponMainFragment
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeV2Fragment
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModelFactory
import com.torlanix.nineyirouter.CustomRouteAtlas

class CouponApplicationImp : CouponApplication, RouteAtlasProvider {
    @JvmField
    var packageName: String? = null
    /**
     * Must run before getRouteAtlas, since that reads the package name stored here; each call
     * builds and registers a fresh component.
     */
    override fun setUpCoupon(context: Context) {
        val couponComponent: CouponComponent = DaggerCouponComponent.builder()
            .baseComponent(ModuleProvider.instance().baseComponent())
            .build()
        ComponentProvider.register(couponComponent)
        packageName = context.packageName
    }

    /**
     * @see [CouponApplication.getCouponListUrl]
     */
    override fun getCouponListUrl(): String {
        // Returns a class name, not a web address; the same holds for the other three getters
        // below.
        return CouponListFragment::class.java.name
    }

    /**
     * @see [CouponApplication.getCouponHelpUrl]
     */
    override fun getCouponHelpUrl(): String {
        return CouponMainFragment::class.java.name
    }

    /**
     * @see [CouponApplication.getGiftCouponUrl]
     */
    override fun getGiftCouponUrl(): String {
        return CouponPointExchangeV2Fragment::class.java.name
    }

    /**
     * @see [CouponApplication.getStoreCouponUrl]
     */
    override fun getStoreCouponUrl(): String {
        return CouponMainActivityV2::class.java.name
    }

    override fun getCouponHelper(): ICouponHelper {
        return CouponHelper
    }

    override fun getRouteAtlas(): CustomRouteAtlas {
        return CouponRouteAtlas(packageName.orEmpty())
    }

    override fun createPointExchangeViewModel(
        context: Context,
        viewModelStoreOwner: ViewModelStoreOwner,
    ): PointExchangeViewModel? {
        // ViewModelProvider returns the instance this owner already holds if there is one, so the
        // factory and its context are used only the first time.
        val viewModel = ViewModelProvider(
            viewModelStoreOwner,
            CouponPointExchangeViewModelFactory(context)
        )[CouponPointExchangeViewModel::class.java]
        // The result is handed out only through the PointExchangeViewModel contract; if the
        // instance does not implement it, callers get null.
        return if (viewModel is PointExchangeViewModel) {
            viewModel
        } else {
            null
        }
    }
}
