/*
 * Tests MyCouponViewModel against the ShopServerRule server, and tests MyCouponParser's button
 * rules on hand-built MemberCoupon JSON. The first test loads the member's coupons, reads the
 * single ticket's buttons, and clicks Use, which should produce a navigation event. The second
 * test parses minimal coupons through Gson and checks which buttons getButtons yields for start
 * time, channel and verification type.
 */
package com.torlanix.module.coupon.uiv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.data.model.ecoupon.v2.MemberCoupon
import com.torlanix.module.coupon.uiv2.main.data.ButtonAction
import com.torlanix.module.coupon.uiv2.main.my.MyCouponRepo
import com.torlanix.module.coupon.uiv2.main.my.MyCouponViewModel
import com.torlanix.module.coupon.uiv2.main.my.compose.MyCouponEvent
import com.torlanix.module.coupon.uiv2.main.my.data.MyCouponParser
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The my-coupon tab: the member's coupons with their use buttons, and the button rules. */
@RunWith(RobolectricTestRunner::class)
class MyCouponTest {
    @get:Rule
    val shop = ShopServerRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun listsTheMembersCouponsWithTheirButtonsAndOpensOne() {
        loginMia()
        val viewModel = MyCouponViewModel(MyCouponRepo(context))
        viewModel.initialFetch()
        awaitMain { !viewModel.loading.value && viewModel.tickets.value.isNotEmpty() }

        // The member holds exactly one coupon; single fails if there are none or several.
        val stub = viewModel.tickets.value.single().ticket.stubInfo
        assertEquals(102L, stub.couponId)
        assertEquals(listOf(ButtonAction.Use, ButtonAction.UseOffline), stub.buttons.map { it.action })

        // A Use click only sets a NavigateToDetail event; starting a screen is left to whoever
        // observes the event.
        viewModel.onButtonClick(stub.couponId, stub.couponSlaveId, ButtonAction.Use)
        assertEquals(CouponType.Shipping, (viewModel.event.value as MyCouponEvent.NavigateToDetail).couponType)
    }

    /**
     * The given fields are spliced in after the common id and discount fields, so each call passes
     * at least one field.
     */
    private fun coupon(json: String) = Gson().fromJson("""{"CouponId":1,"CouponSlaveId":2,"DiscountPercent":0,$json}""", MemberCoupon::class.java)

    @Test
    fun buttonsFollowStartTimeChannelAndVerification() {
        val parser = MyCouponParser(context)
        // 86_400_000 ms is 24 hours, so usable use starts one day from now.
        val future = System.currentTimeMillis() + 86_400_000

        // An online coupon whose use starts tomorrow gets a single NoAction button.
        assertEquals(listOf(ButtonAction.NoAction),
            parser.getButtons(coupon(""""IsOnline":true,"UsingStartDateTime":{"TimeLong":"$future"}"""), context).map { it.action })
        // An offline coupon verified in the app gets a Use button.
        assertEquals(listOf(ButtonAction.Use),
            parser.getButtons(coupon(""""IsOffline":true,"VerificationType":"App""""), context).map { it.action })
        // An offline coupon verified by POS scan, with ShowRedeemButton false, gets no button at
        // all.
        assertEquals(emptyList<ButtonAction>(),
            parser.getButtons(coupon(""""IsOffline":true,"VerificationType":"POSScan","ShowRedeemButton":false"""), context).map { it.action })
    }
}
