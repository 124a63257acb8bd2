/*
 * Converts a point-exchange list item into the shared Coupon model through its Builder. The
 * exchange channel may override the item's online and offline redemption flags. The defaults,
 * slaveId 0 and channel All, keep the item's own flags.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.data

import com.torlanix.data.model.ecoupon.ECouponPointListItem
import com.torlanix.module.coupon.model.Coupon

internal fun ECouponPointListItem.createCoupon(slaveId: Long = 0, exchangeChannel: ExchangeChannel = ExchangeChannel.All): Coupon {
    // Online gives (true, false), Offline gives (false, true), and All copies IsOnline and
    // IsOffline as they are.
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

    // Several setters take differently named fields: slaveId goes to setIssuedCount,
    // ExchangePointCost to setDiscountRate, TypeDef to both name and scope code, and ImgUrl to
    // setDescription. A null ExchangeLocationId stays null.
    return Coupon.Builder()
        .setSerialNumber(Id)
        .setIssuedCount(slaveId)
        .setCouponName(TypeDef)
        .setScopeCode(TypeDef)
        .setPrice(DiscountPrice)
        .setCollectStartDate(StartDateTime)
        .setCollectEndDate(EndDateTime)
        .setUseStartDate(UsingStartDateTime)
        .setUseEndDate(UsingEndDateTime)
        .setIsOfflineRedeem(isOffline)
        .setIsOnlineRedeem(isOnline)
        .setIsAppOnly(isAppOnlyRedeem)
        .setDiscountRate(ExchangePointCost)
        .setThreshold(ECouponUsingMinPrice)
        .setECouponCountWarningText(ECouponCountWarningText)
        .setIsPointRedeemable(HasECouponUsingMinPrice)
        .setAmount(CouponTotalCount)
        .setDiscountTypeDef(DiscountTypeDef)
        .setDiscountPercent(DiscountPercent)
        .setEcouponCustomType(TicketDisplayText)
        .setIsApplicableForSomeProducts(IsApplicableForSomeProducts)
        .setIsProductRequired(IsProductRequired)
        .setDescription(ImgUrl)
        .setCrmShopMemberCardName(CrmShopMemberCardName)
        .setExchangeLocationId(ExchangeLocationId?.toInt())
        .setIsExchangeLocationOnly(IsExchangeLocation)
        .build()
}
