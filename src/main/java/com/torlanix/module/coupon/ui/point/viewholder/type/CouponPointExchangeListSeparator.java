/*
 * A list row that carries a separator's title and is shown as view type 4.
 */
package com.torlanix.module.coupon.ui.point.viewholder.type;

import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem;

/**
 * A titled separator row of the list.
 */
public class CouponPointExchangeListSeparator extends CouponListItem {
	private final String title;

	public CouponPointExchangeListSeparator(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getViewType() {
		// Distinct from the my-coupons button row's 5 and a ticket's 889.
		return 4;
	}
}
