/*
 * Drives CouponKeyInViewModel over a real CouponKeyInRepo against the ShopServerRule server and
 * checks the event state it exposes. awaitResult waits until the event is either TakeCouponSuccess
 * or ShowErrorDialog. Those two are the end states of a take. The before-login test takes the code
 * from the login request, saves it through the view model, logs in, and submits without a code. It
 * then checks the repo's stored code afterwards.
 */
package com.torlanix.module.coupon.uiv2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torlanix.core.model.coupon.CouponType
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInEvent
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInRepo
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInViewModel
import com.torlanix.testing.ShopServerRule
import com.torlanix.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Keying in a coupon code: the coupon is taken, an unknown code is refused, a code keyed in before login is taken after it. */
@RunWith(RobolectricTestRunner::class)
class CouponKeyInTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * The test keeps its own reference to the repo it hands to the view model, so it can read
     * currentCode after a submit.
     */
    private val repo = CouponKeyInRepo(ApplicationProvider.getApplicationContext<Context>())
    private val viewModel = CouponKeyInViewModel(repo)

    private fun awaitResult() = awaitMain {
        viewModel.event.value.let { it is CouponKeyInEvent.TakeCouponSuccess || it is CouponKeyInEvent.ShowErrorDialog }
    }

    @Test
    fun keyingInACodeTakesItsCoupon() {
        loginMia()
        viewModel.takeCouponWithCode("welcome100")
        // The event becomes ShowTakingCoupon as soon as the call returns, before the server
        // answers.
        assertEquals(CouponKeyInEvent.ShowTakingCoupon, viewModel.event.value)
        awaitResult()

        val success = viewModel.event.value as CouponKeyInEvent.TakeCouponSuccess
        assertEquals(101L, success.couponId)
        assertEquals(CouponType.ECOUPON, success.couponType)
    }

    @Test
    fun anUnknownCodeShowsTheServersMessage() {
        loginMia()
        viewModel.takeCouponWithCode("NOPE")
        awaitResult()
        assertEquals("No coupon has the code NOPE", (viewModel.event.value as CouponKeyInEvent.ShowErrorDialog).message)
    }

    @Test
    fun aCodeKeyedInBeforeLoginIsTakenAfterIt() {
        // Not logged in, so the view model asks for login instead of taking the code. Here the
        // code is upper case, while the first test uses lower case, and both take coupon 101.
        viewModel.takeCouponWithCode("WELCOME100")
        val request = viewModel.event.value as CouponKeyInEvent.RequestLoginToCollectCoupon
        viewModel.saveCode(request.code)

        loginMia()
        // onSubmit takes no code, so the take here uses the code saved before login.
        viewModel.onSubmit()
        awaitResult()
        assertEquals(101L, (viewModel.event.value as CouponKeyInEvent.TakeCouponSuccess).couponId)
        // After a successful take, the saved code is left empty.
        assertEquals("", repo.currentCode())
    }
}
