package com.torlanix.module.coupon.ui.point.viewholder;

import android.view.View;

import com.torlanix.module.coupon.ui.list.viewholder.CouponListItemViewHolder;

/**
 * The row shown when there is nothing to exchange.
 */
public class CouponPointExchangeListEmptyViewHolder extends CouponListItemViewHolder {
	public CouponPointExchangeListEmptyViewHolder(View itemView) {
		super(itemView);
	}
}
