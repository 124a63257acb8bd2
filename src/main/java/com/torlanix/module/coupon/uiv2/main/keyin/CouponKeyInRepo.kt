/*
 * Keeps one keyed-in code in a preferences file of its own, and takes a coupon by code through the
 * coupon API. The shop id, device guid and app version come from the global config, and the coupon
 * type is fixed to All. The stored code and the login check do not depend on each other, so
 * callers decide when to save, read and clear the code.
 */
package com.torlanix.module.coupon.uiv2.main.keyin

import android.content.Context
import com.torlanix.base.api.CouponApiClient
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.data.model.ecoupon.MemberCouponSetupReturnData
import com.torlanix.data.model.ecoupon.v2.CouponType

/** Takes a coupon by its code; a code keyed in before login is kept in preferences until it is taken. */
class CouponKeyInRepo(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun currentCode(): String = prefs.getString(KEY_CODE, "").orEmpty()

    fun saveCode(code: String) {
        // apply writes to disk in the background, but the value in memory changes at once, so a
        // currentCode call right after this one already sees the new code.
        prefs.edit().putString(KEY_CODE, code).apply()
    }

    fun clearCode() {
        prefs.edit().remove(KEY_CODE).apply()
    }

    fun isLoggedIn(): Boolean = LoginStatusHelper.isLoggedIn()

    suspend fun takeCoupon(code: String): MemberCouponSetupReturnData =
        CouponApiClient.setMemberECouponByCodeWithType(
            NyConfigV2.shopId, code, NyConfigV2.getGuid(), CouponType.All.value, NyConfigV2.appVersionCode,
        )

    private companion object {
        const val PREFS = "coupon_center_v2_keyin"
        const val KEY_CODE = "code"
    }
}
