/*
 * Checks, under Robolectric, that the app's own start has already given the router the coupon
 * routes, so an e-coupon detail link resolves to the coupon product activity with no setup in the
 * test.
 */
package com.torlanix.module.coupon.router

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.torlanix.nineyirouter.NyRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponAppRoutingTest {
    @Test
    fun appStartHandsTheCouponAtlasToTheRouter() {
        val app: Application = ApplicationProvider.getApplicationContext()
        assertEquals("${app.packageName}.module.coupon.ui.product.CouponProductActivity",
            NyRouter.build("https://shop.example/ecoupon/detail/12").className)
    }
}
