package com.torlanix.ecoupon.helper

import android.content.Context
import android.text.format.DateFormat
import com.torlanix.R
import com.torlanix.base.config.AppConfig
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.ecoupon.v2.CouponDiscountType
import com.torlanix.data.model.ecoupon.v2.CouponType
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponManager
import settings.FeatureType
import java.math.BigDecimal
import com.torlanix.core.model.coupon.CouponType as ClassicCouponType

/** E-coupon rules on the discount-type strings the API sends. */
object ECouponUtils {
    @JvmStatic
    fun isPriceDiscount(discountTypeDef: String?) = CouponDiscountType.from(discountTypeDef) == CouponDiscountType.ByPrice

    @JvmStatic
    fun isPercentDiscount(discountTypeDef: String?) = CouponDiscountType.from(discountTypeDef) == CouponDiscountType.ByPercent

    @JvmStatic
    fun isGift(discountTypeDef: String?) = CouponDiscountType.from(discountTypeDef) == CouponDiscountType.Gift

    /** Free shipping, plain or by price / percent. */
    @JvmStatic
    fun isShipping(discountTypeDef: String?) = CouponDiscountType.from(discountTypeDef)?.name?.startsWith("FreeShipping") == true

    /** A gift coupon, by the coupon's kind (its type, "Gift"). */
    @JvmStatic
    fun isGiftCoupon(couponKind: String?) = CouponType.Gift.value.equals(couponKind, true)

    @JvmStatic
    fun isECouponCustom(discountTypeDef: String?) = CouponType.ECouponCustom.value.equals(discountTypeDef, true)

    /** A coupon exchanged for points, by its type (TypeDef "PointExchange"). */
    @JvmStatic
    fun isPointExchange(typeDef: String?) = CouponManager.isCustomPriceCoupon(typeDef)

    /** A plain discount coupon, by price or by percent. */
    @JvmStatic
    fun isNormalOrDiscount(discountTypeDef: String?) = isPriceDiscount(discountTypeDef) || isPercentDiscount(discountTypeDef)

    /** The most the coupon takes off, as a price. */
    @JvmStatic
    fun getMaxDiscountText(context: Context, coupon: Coupon): String = PriceFormatHelper.of(coupon.eCouponMaxDiscountLimit).format().toString()

    /** The classic screens' kind for a discount type: gift, free shipping or a discount; null if unknown. */
    @JvmStatic
    fun getCouponType(discountTypeDef: String?): ClassicCouponType? = when {
        isGift(discountTypeDef) -> ClassicCouponType.GIFT_COUPON
        isShipping(discountTypeDef) -> ClassicCouponType.SHIPPING_COUPON
        isNormalOrDiscount(discountTypeDef) -> ClassicCouponType.ECOUPON
        else -> null
    }

    /** A coupon date as the user's settings show dates and times. */
    @JvmStatic
    fun formatDisplayDate(context: Context, date: java.util.Date): String =
        DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)

    /** The shop's e-coupon feature is on. */
    @JvmStatic
    fun isECouponEnabled(): Boolean = AppConfig.isFeatureEnabled(FeatureType.ECoupon)

    /** A first-download coupon ("AppFirstDownload"). */
    @JvmStatic
    fun isFirstDownloadType(typeDef: String?) = CouponManager.isSpecialPriceCoupon(typeDef)

    /** A first-download e-coupon is offered while it can be taken: now lies in its take period. */
    @JvmStatic
    fun canShowFirstDownloadECoupon(context: Context, detail: ECouponDetail): Boolean {
        val now = System.currentTimeMillis()
        return (detail.StartDateTime?.timeLong ?: 0L) <= now && now <= (detail.EndDateTime?.timeLong ?: Long.MAX_VALUE)
    }

    /** What the e-coupon takes off: "10% off" or "NT$100 off". */
    @JvmStatic
    fun getECouponTitle(context: Context, detail: ECouponDetail): String =
        if (isPercentDiscount(detail.DiscountTypeDef)) context.getString(R.string.coupon_discount_percent, detail.DiscountPercent.toInt())
        else context.getString(R.string.coupon_discount_price, PriceFormatHelper.of(detail.DiscountPrice ?: BigDecimal.ZERO).format())

    /** The prompt of a drawn-out e-coupon (of any prompt type): the shop's ticket text, or the app's words when it has none. */
    @JvmStatic
    fun getDrawOutPromptText(context: Context, ticketDisplayText: String?, promptType: String?): String =
        ticketDisplayText?.takeIf { it.isNotBlank() } ?: context.getString(R.string.shop_home_ecoupon_draw_out_dialog_content)
}
