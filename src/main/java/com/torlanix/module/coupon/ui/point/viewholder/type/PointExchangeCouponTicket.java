/*
 * Wraps one point-exchange coupon as a list row of view type 889; the ticket view holder reads the
 * coupon back from it to bind.
 */
package com.torlanix.module.coupon.ui.point.viewholder.type;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;

/**
 * A point-exchange coupon row of the list.
 */
public class PointExchangeCouponTicket extends CouponListItem {
	private final Coupon coupon;

	public PointExchangeCouponTicket(Coupon coupon) {
		this.coupon = coupon;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	@Override
	public int getViewType() {
		return 889;
	}
}
