/*
 * Looks up the separator's title view once, when the holder is created. It is null if the inflated
 * layout has no view with that id.
 */
package com.torlanix.module.coupon.ui.point.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.list.viewholder.CouponListItemViewHolder;

/**
 * A separator row: its title.
 */
public class CouponPointExchangeListSeparatorViewHolder extends CouponListItemViewHolder {
	public final TextView titleView;

	public CouponPointExchangeListSeparatorViewHolder(View itemView) {
		super(itemView);
		titleView = itemView.findViewById(R.id.coupon_list_item_separator_title);
	}
}
