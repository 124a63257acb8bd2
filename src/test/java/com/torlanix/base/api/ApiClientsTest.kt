/*
 * Exercises the app's REST and GraphQL clients against the shop server from ShopServerRule:
 * listing point-exchange coupons, querying app settings through both GraphQL clients, and
 * redeeming coupons after an express login. The redemption test relies on its order of steps: it
 * logs in and sets the uAuth cookie first, then redeems, and then lists what the remaining points
 * can still buy.
 */
package com.torlanix.base.api

import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.core.shared.preferences.TorlaNixCookieStore
import com.torlanix.core.web.cookie.CookieHelper
import com.torlanix.data.ReturnCodeType
import com.torlanix.graphql.GraphQLException
import com.torlanix.graphql.api.AppSettingsQuery
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.testing.ShopServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Application's HTTP stack against the shop-server stand-in: REST and GraphQL, success and failure. */
@RunWith(RobolectricTestRunner::class)
class ApiClientsTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Lists the shop's point-exchange coupons sorted "PointAsc"; the argument chooses between
     * "All" and "Redeemable".
     */
    private fun pointList(redeemable: String) = runBlocking {
        CouponApiClient.getECouponPointList(NyConfigV2.shopId, "All", null, "All", null, "PointAsc", redeemable, NyConfigV2.appVersionName)
    }

    @Test
    fun restCallReturnsTheServersPointExchangeCoupons() {
        val response = pointList("All")

        assertEquals(ReturnCodeType.API0001.toString(), response.ReturnCode)
        // PointAsc sorts by point cost, not by id, which gives 201, 203, 202, 204; index 2 is
        // coupon 202 at 800 points.
        assertEquals(listOf(201L, 203L, 202L, 204L), response.ShopECouponList!!.map { it.Id })
        assertEquals(800.0, response.ShopECouponList!![2].ExchangePointCost, 0.0)
    }

    @Test
    fun graphQLQueryReachesTheServerAndAnUnknownShopFails() {
        // queryCdn returns an RxJava stream, and blockingFirst waits for its first result; the
        // domain it reports must match webApiDomain.
        val settings = TorlaNixApiClient.queryCdn(AppSettingsQuery(NyConfigV2.shopId)).blockingFirst()
        assertEquals(NyConfigV2.webApiDomain(), settings.data!!.appState!!.mobileAppSettings!!.domain)

        // Shop id 99 is unknown to the server, so the suspend client throws GraphQLException,
        // which runCatching catches.
        val failure = runCatching { runBlocking { GraphQLApiClient.query(AppSettingsQuery(99)) } }.exceptionOrNull()
        assertTrue(failure is GraphQLException)
    }

    @Test
    fun pointExchangeDeductsPointsAndRefusesWhatTheMemberCannotPay() = runBlocking {
        // The express login returns a uAuthExpress token; storing it and refreshing the header
        // cookies makes the following calls run as a member.
        val login = LoginApiClient.loginExpressWithAccessToken(NyConfigV2.shopId.toLong(), "AndroidApp", "Mobile", "1.0.0", "express-access-1").body()!!
        TorlaNixCookieStore.setUAuthExpress(login.data!!.uAuthExpress)
        CookieHelper.updateRequestHeaderCookies()
        assertTrue(LoginStatusHelper.isLoggedIn())

        // Two of coupon 201 cost 600 points in total, so each costs 300.
        val first = CouponApiClient.redeemPointExchangeECouponBatch(eCouponId = 201, quantity = 2, shopId = NyConfigV2.shopId.toLong())
        assertEquals("API0001", first.returnCode)
        assertEquals(600, first.totalPointCost)
        assertEquals(2, first.redeemedECouponList!!.size)

        // 600 points left: the 800 and 1500 point coupons are no longer redeemable, and exchanging one is refused
        assertEquals(listOf(201L, 203L), pointList("Redeemable").ShopECouponList!!.map { it.Id })
        // Coupon 204 costs more than the points left, so the server answers API0002 and redeems
        // nothing.
        val refused = CouponApiClient.redeemPointExchangeECouponBatch(eCouponId = 204, quantity = 1, shopId = NyConfigV2.shopId.toLong())
        assertEquals(ReturnCodeType.API0002.toString(), refused.returnCode)
        assertEquals(0, refused.redeemedCount)
    }
}
