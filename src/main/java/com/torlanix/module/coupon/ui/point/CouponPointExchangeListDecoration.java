/*
 * Puts 8dp on the left, top and right of each row and nothing below it, so rows sit 8dp apart and
 * the last row has no bottom gap.
 */
package com.torlanix.module.coupon.ui.point;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the list's rows apart.
 */
public class CouponPointExchangeListDecoration extends RecyclerView.ItemDecoration {

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Rounds to the nearest pixel: density 2.625 gives 21 px.
		int spacing = Math.round(8 * view.getResources().getDisplayMetrics().density);
		outRect.set(spacing, spacing, spacing, 0);
	}
}
