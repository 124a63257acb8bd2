package com.torlanix.module.coupon.service

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/** Coupon rules on the e-coupon type strings (TypeDef / ECouponTypeDef). */
class CouponManager {
    /** Where a point-exchanged coupon may be used. */
    enum class CouponExchangeChannel { All, Online, Offline }

    /** Tells a coupon list that the member's coupons changed. */
    class CouponListUpdatedEvent

    /** Calls [onUpdated] with the events of each change of the member's coupons, until the returned subscription is disposed. */
    fun subscribeCouponListUpdated(onUpdated: Consumer<@JvmSuppressWildcards List<CouponListUpdatedEvent>>): Disposable =
        couponListUpdates.subscribe(onUpdated)

    /** A message with one OK button that runs [listener]. */
    fun createAlertDialog(context: Context, message: String, listener: DialogInterface.OnClickListener): Dialog =
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, listener).create()

    /**
     * The screens' coupon from the API's detail and the member's status. Field use follows the
     * readers (see Coupon): serialNumber and issuedCount hold the id, expireSeconds the slave id,
     * useStart/EndDate the take period, collectEndDate / collectStartDate the use start / end,
     * description the image, discountRate the point cost, isDeleted "usable in stores". A slave
     * id (or [forceCouponUseWhenNoSlaveId]) means the member holds it: the coupon is for use. A point
     * coupon (TypeDef PointExchange) is never taken freely: its status weighs the member's points.
     */
    fun createCoupon(
        slaveId: Long,
        eCouponDetail: ECouponDetail,
        memberStatusList: ECouponMemberECouponStatusList?,
        currentDate: Date,
        shouldCheckPrice: Boolean,
        customTitle: String?,
        customMessage: String?,
        memberCollectionIds: List<String>,
        availableCouponCount: Int,
        forceCouponUseWhenNoSlaveId: Boolean,
        memberTotalPoints: BigDecimal?,
    ): Coupon {
        val d = eCouponDetail
        val now = currentDate.time
        val forUse = slaveId > 0 || forceCouponUseWhenNoSlaveId
        val status = when {
            forUse && (d.UsingStartDateTime?.timeLong ?: 0) > now -> Coupon.Status.BEFORE_USE_TIME
            forUse && (d.UsingEndDateTime?.timeLong ?: Long.MAX_VALUE) < now -> Coupon.Status.AFTER_USE_TIME
            forUse || memberStatusList?.IsTaken == true -> Coupon.Status.COLLECTED
            (d.StartDateTime?.timeLong ?: 0) > now -> Coupon.Status.BEFORE_COLLECT_TIME
            (d.EndDateTime?.timeLong ?: Long.MAX_VALUE) < now -> Coupon.Status.AFTER_COLLECT_TIME
            d.CouponTotalCount <= 0 -> Coupon.Status.NO_MORE_COUPONS
            !shouldCheckPrice && !isCustomPriceCoupon(d.TypeDef) -> Coupon.Status.AVAILABLE
            memberTotalPoints == null -> Coupon.Status.COUPON_CANNOT_GET_POINT_INFO
            memberTotalPoints.toDouble() >= d.ExchangePointCost -> Coupon.Status.CAN_POINT_EXCHANGE
            else -> Coupon.Status.POINT_NOT_ENOUGH
        }
        return Coupon.Builder()
            .setSerialNumber(d.Id)
            .setIssuedCount(d.Id)
            .setExpireSeconds(slaveId)
            .setTitle(d.TicketDisplayText)
            .setEcouponCustomType(d.TicketDisplayText)
            .setDescription(d.ImgUrl)
            .setCouponName(d.TypeDef)
            .setDiscountTypeDef(d.DiscountTypeDef)
            .setPrice(d.DiscountPrice ?: BigDecimal.ZERO)
            .setDiscountPercent(d.DiscountPercent)
            .setDiscountRate(d.ExchangePointCost)
            .setThreshold(d.ECouponUsingMinPrice ?: BigDecimal.ZERO)
            .setIsPointRedeemable(d.HasECouponUsingMinPrice)
            .setIsRedeemable(memberStatusList?.IsRedeemable == true)
            .setUseStartDate(d.StartDateTime)
            .setUseEndDate(d.EndDateTime)
            .setCollectEndDate(d.UsingStartDateTime)
            .setCollectStartDate(d.UsingEndDateTime)
            .setValidityType(if (d.UsingStartDateTime != null && d.UsingEndDateTime != null) "Absolute" else null)
            .setIsOnlineRedeem(d.IsOnline)
            .setIsOfflineRedeem(d.IsOffline)
            .setIsDeleted(d.IsOffline)
            .setIsExchangeLocationOnly(d.IsExchangeLocation)
            .setExchangeLocationId(d.ExchangeLocationId)
            .setLimitCount(d.CouponTotalCount)
            .setOrderLimit(d.SalePageId)
            .setStatus(status)
            .setVerificationType(null) // the detail names none: App, shown by the member
            .setUsageType(if (forUse) CouponDataUsageType.ForCouponUse else CouponDataUsageType.ForCouponTake)
            .build()
    }

    companion object {
        private val couponListUpdates = PublishSubject.create<List<CouponListUpdatedEvent>>()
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

        /** Usable in physical stores only. */
        @JvmStatic
        fun isOfflineCoupon(context: Context, coupon: Coupon) = coupon.isOffline && !coupon.isOnline

        /** Usable in the online store only. */
        @JvmStatic
        fun isOnlineCoupon(context: Context, coupon: Coupon) = coupon.isOnline && !coupon.isOffline

        /** A coupon of the shop's physical stores (TypeDef Store). */
        @JvmStatic
        fun isStoreCoupon(context: Context, coupon: Coupon) = "Store".equals(coupon.scopeCode ?: coupon.couponName, true)

        /** Where the coupon can be used: online, in stores, or both. */
        @JvmStatic
        fun getUsablePlaceText(context: Context, coupon: Coupon): CharSequence = context.getString(
            when {
                coupon.isOnline && coupon.isOffline -> R.string.coupon_usable_place_both
                coupon.isOffline -> R.string.coupon_usable_place_offline
                else -> R.string.coupon_usable_place_online
            },
        )

        /** The offline-use prompt: where it is used and, with [withPeriod], until when. */
        @JvmStatic
        fun getOfflineUseInfo(context: Context, coupon: Coupon, withPeriod: Boolean): String {
            val place = getUsablePlaceText(context, coupon).toString()
            val end: TorlanixDate = coupon.collectStartDate ?: return place
            return if (withPeriod) context.getString(R.string.coupon_offline_use_info_until, place, SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(end.timeLong))) else place
        }
    }
}
