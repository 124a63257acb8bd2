/*
 * Runs MemberLoyaltyPointViewModel with a real MemberLoyaltyPointRepo against the shop server.
 * setUp stores member-token-1, pushes it to the request cookies, and builds a new view model for
 * each test. Each test calls a view-model method, waits with settle until a state field changes,
 * and then asserts on uiState. The transfer test chains a phone check, country selection, the
 * transfer and a reload. The empty-member test switches to member-token-2 before loading.
 */
package com.torlanix.memberzone

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.torlanix.core.global.config.locale.NyLocaleConfig
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointTabContentType
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointRepo
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointViewModel
import com.torlanix.memberzone.v2.loyaltypoint.TransferPhoneCheckResult
import com.torlanix.memberzone.v2.loyaltypoint.TransferPointResult
import com.torlanix.testing.ShopServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The loyalty-point view model against the shop server: points, history, paging and transfer. */
@RunWith(RobolectricTestRunner::class)
class MemberLoyaltyPointViewModelTest {
    /**
     * Serves the members, their point lots and the transfer endpoints.
     */
    @get:Rule
    val shop = ShopServerRule()
    /**
     * A new instance per test, so no state carries over between tests.
     */
    private lateinit var vm: MemberLoyaltyPointViewModel

    @Before
    fun setUp() {
        TorlaNixCookieStore.setUAuthExpress("member-token-1")
        CookieHelper.updateRequestHeaderCookies()
        vm = MemberLoyaltyPointViewModel(MemberLoyaltyPointRepo(NyLocaleConfig(ApplicationProvider.getApplicationContext<Context>())))
    }

    /**
     * Idles the main looper every 10 ms until the condition holds or 5000 ms pass. It returns
     * without failing on timeout, leaving the next assertion to report it.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsTheMembersPointsLotsAndHistory() {
        vm.fetchData(false)
        // A non-zero transaction count marks the first load as finished.
        settle { vm.uiState.value.transactionTotalCount > 0 }

        val state = vm.uiState.value
        // assertEquals on BigDecimal uses equals, which also compares scale, so the total must be
        // 1200 with scale 0.
        assertEquals(BigDecimal(1200), state.totalPoint)
        assertEquals(LoyaltyPointTabContentType.WithTabs, state.contentType)
        assertEquals(listOf("Birthday bonus", "Purchase TG1001"), state.transactionList.map { it.title })
        assertEquals("TG1001", state.transactionList[1].orderId)
        // Two lots, the older one expiring first.
        assertEquals(listOf(BigDecimal(1000), BigDecimal(200)), state.expireDateList.map { it.point })
        // expirePoint equals the first, earliest-expiring lot: 1000.
        assertEquals(BigDecimal(1000), state.expirePoint)
        assertTrue(state.showPointTransferBtn)
    }

    @Test
    fun transferChecksThePhoneThenMovesThePoints() {
        // The member's own number is rejected with a Fail carrying the message below.
        vm.checkTransferPhoneNumberFormat(TW, "0912345678")
        settle { vm.uiState.value.transferPhoneCheckResult != null }
        assertEquals("You cannot transfer points to yourself", (vm.uiState.value.transferPhoneCheckResult as TransferPhoneCheckResult.Fail).message)

        vm.checkTransferPhoneNumberFormat(TW, "0987654321")
        settle { vm.uiState.value.transferPhoneCheckResult != null }
        assertEquals(TransferPhoneCheckResult.Success, vm.uiState.value.transferPhoneCheckResult)

        // A country must be selected before transferPoint sends anything, as the next test shows.
        vm.selectCountry(TW)
        vm.transferPoint(300.0, "0987654321")
        settle { vm.uiState.value.transferPointResult != null }
        // The balance is 1200 − 300 = 900, returned as text.
        assertEquals("900", (vm.uiState.value.transferPointResult as TransferPointResult.Success).balance)

        vm.fetchData(false)
        // Three records now: the two earlier ones plus the transfer.
        settle { vm.uiState.value.transactionTotalCount == 3 }
        // The spent points come out of the oldest lot.
        assertEquals(listOf(BigDecimal(700), BigDecimal(200)), vm.uiState.value.expireDateList.map { it.point })
    }

    @Test
    fun transferWithoutACountryMakesNoRequest() {
        // No selectCountry here, so the view model is expected to send no request.
        vm.transferPoint(300.0, "0987654321")
        // A single idle is enough, since the test expects no result rather than waiting for one.
        shadowOf(Looper.getMainLooper()).idle()
        // A request, even a failed one, would leave a result.
        assertEquals(null, vm.uiState.value.transferPointResult)
    }

    @Test
    fun aMemberWithoutRecordsGetsTheEmptyStateAndNoPaging() {
        // Overrides setUp's member with one who has no records.
        TorlaNixCookieStore.setUAuthExpress("member-token-2")
        CookieHelper.updateRequestHeaderCookies()
        vm.fetchData(false)
        // && binds tighter than ||, so this waits until loading is false and either the content
        // type differs from EmptyWithMessage(true) or the total is zero.
        settle { vm.isLoading.value == false && vm.uiState.value.contentType != LoyaltyPointTabContentType.EmptyWithMessage(true) || vm.uiState.value.totalPoint.signum() == 0 && vm.isLoading.value == false }

        assertEquals(LoyaltyPointTabContentType.EmptyWithMessage(true), vm.uiState.value.contentType)
        // Asking for page 0 again fetches nothing, and the list stays empty.
        vm.getTransactionData(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.uiState.value.transactionList.isEmpty())
    }

    private companion object {
        /**
         * Country profile used for the phone check and for the transfer's country.
         */
        val TW = CountryProfile("TW", "Taiwan", "886")
    }
}
