// Not compiled yet: moves to src/test/java/com/torlanix/module/coupon/router once the coupon router joins the build.
// It passed against local stand-ins for NotifyMessage(CustomField1, TargetType), LayoutTemplateData(TargetInfo(targetId,
// targetType)), TargetType {Coupon, ECoupon} (int = ordinal), NotifyMessageTargetType, UrlChecker, EnumUtils and
// UrlDeterminerTool; adjust the constructors to the real models.
package com.torlanix.module.coupon.router

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.router.RouterInitializer
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.data.model.NotifyMessage
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.layout.TargetInfo
import com.torlanix.nineyirouter.NyRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CouponRouteAtlasTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        RouterInitializer().init(app, setOf(CouponRouteAtlas(app.packageName)))
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun open(target: Any) = NyRouter.build(target).navigate(host)

    @Test
    fun couponUrlOpensCouponProductPage() {
        open("https://shop.example/ecoupon/detail/12?redirectactivity=1")
        val started = shadowOf(host).nextStartedActivity
        assertEquals("com.torlanix.module.coupon.ui.product.CouponProductActivity", started.component!!.className)
        assertEquals(CouponProductActivityArgs(12, 0, CouponProductFrom.PROMOTION), CouponProductActivityArgs.fromBundle(started.extras!!))
    }

    @Test
    fun giftPushOpensCouponDetail() {
        open(NotifyMessage("34", "GiftECoupon"))
        val started = shadowOf(host).nextStartedActivity
        assertEquals("com.torlanix.module.coupon.ui.detail.CouponDetailActivity", started.component!!.className)
        assertEquals(CouponDetailActivityArgs(34, 0, CouponDetailFrom.GIFT_LINK), CouponDetailActivityArgs.fromBundle(started.extras!!))
    }

    @Test
    fun cmsECouponBlockOpensCouponProductPage() {
        open(LayoutTemplateData(TargetInfo(" 56 ", 1)))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CouponProductActivityArgs(56, 0, CouponProductFrom.OTHER), CouponProductActivityArgs.fromBundle(started.extras!!))
    }

    @Test
    fun pointExchangeListKeyComesFromRoutingXml() {
        assertTrue(!NyRouter.build(app.getString(com.torlanix.nineyirouter.R.string.routingCouponPointExchangeListActivity)).isNotFound)
    }
}
