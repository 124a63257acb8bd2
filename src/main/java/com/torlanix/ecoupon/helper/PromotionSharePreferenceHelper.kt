package com.torlanix.ecoupon.helper

import android.content.Context
import com.google.gson.Gson
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.ecoupon.ECouponShopECouponList
import preference.DefaultPreferences

/**
 * The promotion check's flags, in the default preferences beside the e-coupon share's: which
 * first-download present was shown, the draw-out coupons already given, and when a present last
 * showed (a present shows at most once a day, and once per run of the app).
 */
class PromotionSharePreferenceHelper(context: Context) {
    private val prefs = DefaultPreferences.get(context)

    fun canCheckPromotion(): Boolean = System.currentTimeMillis() - prefs.getLong(KEY_LAST_SHOW, 0L) >= DAY_MILLIS

    fun isPromotionDisplayed(): Boolean = displayedThisRun

    fun setLastPresentShowTime(time: Long) {
        displayedThisRun = true
        prefs.edit().putLong(KEY_LAST_SHOW, time).apply()
    }

    fun isFirstDownloadV2Shown(): Boolean = prefs.getBoolean(KEY_V2_SHOWN, false)

    fun setFirstDownloadV2Shown() = prefs.edit().putBoolean(KEY_V2_SHOWN, true).apply()

    fun isECouponPromotionShown(): Boolean = prefs.getBoolean(KEY_V1_ECOUPON_SHOWN, false)

    fun setFirstDownloadV1ECouponShown() = prefs.edit().putBoolean(KEY_V1_ECOUPON_SHOWN, true).apply()

    fun isCouponPromotionShown(): Boolean = prefs.getBoolean(KEY_V1_COUPON_SHOWN, false)

    fun setFirstDownloadV1CouponShown() = prefs.edit().putBoolean(KEY_V1_COUPON_SHOWN, true).apply()

    /** The visitor turned the e-coupon / coupon present off. */
    fun isECouponPromotionDisabled(): Boolean = prefs.getBoolean(KEY_ECOUPON_DISABLED, false)

    fun isCouponPromotionDisabled(): Boolean = prefs.getBoolean(KEY_COUPON_DISABLED, false)

    /** The draw-out e-coupons already given (the first shop's list), or null before the first. */
    fun getDrawOutECouponList(): ECouponShopECouponList? =
        prefs.getString(KEY_DRAW_OUT, null)?.let { Gson().fromJson(it, ECouponShopECouponList::class.java) }

    fun setDrawOutECouponList(list: ECouponShopECouponList) = prefs.edit().putString(KEY_DRAW_OUT, Gson().toJson(list)).apply()

    /** Whether [details] hold a draw-out e-coupon (one with a draw-out prompt) not given yet. */
    fun hasDrawOutECoupon(details: List<ECouponDetail>?): Boolean = getDrawOutECouponIndex(details) >= 0

    /** The index of the first draw-out e-coupon in [details] not given yet, or -1. */
    fun getDrawOutECouponIndex(details: List<ECouponDetail>?): Int {
        val given = getDrawOutECouponList()?.ShopECouponList.orEmpty().flatMap { it.ECouponList.orEmpty() }.map { it.Id }.toSet()
        return details.orEmpty().indexOfFirst { !it.appDrawOutPromptType.isNullOrEmpty() && it.Id !in given }
    }

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        const val KEY_LAST_SHOW = "com.torlanix.promotion.last.present.show"
        const val KEY_V2_SHOWN = "com.torlanix.promotion.first.download.v2.shown"
        const val KEY_V1_ECOUPON_SHOWN = "com.torlanix.promotion.first.download.v1.ecoupon.shown"
        const val KEY_V1_COUPON_SHOWN = "com.torlanix.promotion.first.download.v1.coupon.shown"
        const val KEY_ECOUPON_DISABLED = "com.torlanix.promotion.ecoupon.disabled"
        const val KEY_COUPON_DISABLED = "com.torlanix.promotion.coupon.disabled"
        const val KEY_DRAW_OUT = "com.torlanix.promotion.draw.out.ecoupons"

        @Volatile
        var displayedThisRun = false
    }
}
