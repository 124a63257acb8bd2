package com.torlanix.module.coupon.uiv2.pointexchange.data

import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.module.coupon.model.Coupon

/**
 * All keeps the item's own IsOnline/IsOffline flags. Online or Offline forces exactly one of them
 * true and the other false.
 */
internal fun ECouponPointListItem.createCoupon(slaveId: Long = 0, exchangeChannel: ExchangeChannel = ExchangeChannel.All): Coupon {
    val isOnline = when (exchangeChannel) {
        ExchangeChannel.All -> IsOnline
        ExchangeChannel.Online -> true
        ExchangeChannel.Offline -> false
    }

    val isOffline = when (exchangeChannel) {
        ExchangeChannel.All -> IsOffline
        ExchangeChannel.Online -> false
        ExchangeChannel.Offline -> true
    }

    // TypeDef feeds both typeDef and couponTypeDef. slaveId is 0 unless a caller passes one.
    return Coupon.Builder()
        .id(Id)
        .slaveId(slaveId)
        .typeDef(TypeDef)
        .couponTypeDef(TypeDef)
        .discountPrice(DiscountPrice)
        .startDateTime(StartDateTime)
        .endDateTime(EndDateTime)
        .usingStartDateTime(UsingStartDateTime)
        .usingEndDateTime(UsingEndDateTime)
        .isOffline(isOffline)
        .isOnline(isOnline)
        .isAppOnlyRedeem(isAppOnlyRedeem)
        .exchangePointCost(ExchangePointCost)
        .eCouponUsingMinPrice(ECouponUsingMinPrice)
        .eCouponCountWarningText(ECouponCountWarningText)
        .hasECouponUsingMinPrice(HasECouponUsingMinPrice)
        .couponTotalCount(CouponTotalCount)
        .discountTypeDef(DiscountTypeDef)
        .discountPercent(DiscountPercent)
        .ticketDisplayText(TicketDisplayText)
        .isApplicableForSomeProducts(IsApplicableForSomeProducts)
        .isProductRequired(IsProductRequired)
        .imgUrl(ImgUrl)
        .crmShopMemberCardName(CrmShopMemberCardName)
        .exchangeLocationId(ExchangeLocationId)
        .isExchangeLocation(IsExchangeLocation)
        .build()
}
