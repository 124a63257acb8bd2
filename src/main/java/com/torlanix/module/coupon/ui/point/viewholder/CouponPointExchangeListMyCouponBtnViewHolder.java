/*
 * Looks up the row's title view once, when the holder is created. It is null if the inflated
 * layout has no view with that id.
 */
package com.torlanix.module.coupon.ui.point.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.list.viewholder.CouponListItemViewHolder;

/**
 * The "my coupons" row: its title above the button.
 */
public class CouponPointExchangeListMyCouponBtnViewHolder extends CouponListItemViewHolder {
	public final TextView titleView;

	public CouponPointExchangeListMyCouponBtnViewHolder(View itemView) {
		super(itemView);
		titleView = itemView.findViewById(R.id.my_coupon_more_title);
	}
}
