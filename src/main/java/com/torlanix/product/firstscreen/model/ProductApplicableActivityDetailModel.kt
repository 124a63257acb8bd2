package com.torlanix.product.firstscreen.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** An activity (promotion, gift or e-coupon) that applies to a product, as its sale page lists it. */
@Parcelize
data class ProductApplicableActivityDetailModel(
    @SerializedName("ActivityType")
    val activityType: ActivityType?,
    @SerializedName("Id")
    val id: Long,
    @SerializedName("IsPromotionEngine")
    val isPromotionEngine: Boolean = false,
    @SerializedName("ECouponTakeType")
    val couponTakeType: ECouponTakeType? = null,
    @SerializedName("PriceWording")
    val priceWording: String? = null,
) : Parcelable {
    enum class ActivityType { Promotion, Gift, ECoupon }
}

/** How a member gets an e-coupon activity. */
enum class ECouponTakeType { DrawOut, OfferBySystem, OtherOldType, PointExchange, Code }
