package com.torlanix.module.coupon.ui.point.viewholder.type;

import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;

/**
 * The row after the coupons whose button opens the member's coupons.
 */
public class CouponPointExchangeListMyCouponBtn extends CouponListItem {
	private final String title;

	public CouponPointExchangeListMyCouponBtn(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getViewType() {
		return 5;
	}
}
