package com.torlanix.core.model.ecoupon;

import java.math.BigDecimal;

/** What every e-coupon shows: its discount, where it is used and where it is exchanged. */
public interface IECoupon {
    double getDiscountPercent();

    BigDecimal getDiscountPrice();

    String getDiscountTypeDef();

    BigDecimal getECouponMaxDiscountLimit();

    Integer getExchangeLocationId();

    boolean isAppOnlyRedeem();

    boolean isExchangeLocation();

    boolean isHasNormalCoupon();

    boolean isOffline();

    boolean isOnline();

    boolean isOuterRedeem();
}
