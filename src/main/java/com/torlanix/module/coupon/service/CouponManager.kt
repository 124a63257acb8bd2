package com.torlanix.module.coupon.service

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/** Coupon rules on the e-coupon type strings (TypeDef / ECouponTypeDef). */
class CouponManager {
    /** Where a point-exchanged coupon may be used. */
    enum class CouponExchangeChannel { All, Online, Offline }

    /** A message with one OK button that runs [listener]. */
    fun createAlertDialog(context: Context, message: String, listener: DialogInterface.OnClickListener): Dialog =
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, listener).create()

    companion object {
        private const val FIRST_DOWNLOAD = "AppFirstDownload"
        private const val POINT_EXCHANGE = "PointExchange"

        @JvmStatic
        fun isSpecialPriceCoupon(type: String?) = FIRST_DOWNLOAD.equals(type, true)

        @JvmStatic
        fun isCustomPriceCoupon(type: String?) = POINT_EXCHANGE.equals(type, true)

        /** First-download and point-exchange coupons are the special ones: nobody takes them freely. */
        @JvmStatic
        fun isSpecialCoupon(type: String?) = isSpecialPriceCoupon(type) || isCustomPriceCoupon(type)

        @JvmStatic
        fun isPercentageType(type: String?) = "ByPercent".equals(type, true)

        @JvmStatic
        fun isFixedType(type: String?) = "ByPrice".equals(type, true)

        @JvmStatic
        fun isTimeLimited(type: String?) = "TimeLimited".equals(type, true)

        @JvmStatic
        fun isPointLimited(type: String?) = "PointLimited".equals(type, true)
    }
}
