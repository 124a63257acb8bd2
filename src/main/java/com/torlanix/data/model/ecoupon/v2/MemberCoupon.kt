package com.torlanix.data.model.ecoupon.v2

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.data.model.ecoupon.ECouponPointListItem
import java.math.BigDecimal

/** A coupon the member holds, as the coupon centre's my-coupon list gets it. */
data class MemberCoupon(
    @SerializedName("CouponId") val couponId: Long?,
    @SerializedName("CouponSlaveId") val couponSlaveId: Long?,
    @SerializedName("Status") val status: MyCouponStatus?,
    @SerializedName("TypeDef") val couponType: CouponType?,
    @SerializedName("ActType") val actType: CouponActType?,
    @SerializedName("VerificationType") val verificationType: CouponVerificationType?,
    @SerializedName("IsEnableQuickRedeem") val isEnableQuickRedeem: Boolean,
    @SerializedName("UsingStartDateTime") val usingStartDateTime: TorlanixDate?,
    @SerializedName("UsingEndDateTime") val usingEndDateTime: TorlanixDate?,
    @SerializedName("ExchangeLocationId") val exchangeLocationId: Long?,
    @SerializedName("IsExchangeLocation") val isExchangeLocation: Boolean?,
    @SerializedName("OfflineUseOuterCode") val offlineUseOuterCode: String?,
    @SerializedName("OfflineUseOuterUrl") val offlineUseOuterUrl: String?,
    @SerializedName("ECouponCustomId") val eCouponCustomId: Long?,
    @SerializedName("ECouponCustomName") val eCouponCustomName: String?,
    @SerializedName("IsOnline") val isOnline: Boolean?,
    @SerializedName("IsOffline") val isOffline: Boolean?,
    @SerializedName("isAppOnlyRedeem") val isAppOnlyRedeem: Boolean,
    @SerializedName("ShowRedeemButton") val showRedeemButton: Boolean?,
    @SerializedName("CatalogList") val catalogList: List<ECouponPointListItem.Catalog>?,
    @SerializedName("DiscountTypeDef") val discountType: CouponDiscountType?,
    @SerializedName("DiscountPrice") val discountPrice: BigDecimal?,
    @SerializedName("DiscountPercent") val discountPercent: BigDecimal,
    @SerializedName("TicketDisplayText") val displayText: String?,
    @SerializedName("ECouponUsingMinPrice") val priceThreshold: BigDecimal?,
    @SerializedName("IsProductRequired") val isProductRequired: Boolean?,
    @SerializedName("IsApplicableForSomeProducts") val isApplicableForSomeProducts: Boolean?,
    @SerializedName("PieceThreshold") val pieceThreshold: Int?,
    @SerializedName("ImgUrl") val imageUrl: String?,
    @SerializedName("Sort") val sort: Int?,
    @SerializedName("DisplayStyle") val displayStyle: ECouponPointListItem.Style?,
)
