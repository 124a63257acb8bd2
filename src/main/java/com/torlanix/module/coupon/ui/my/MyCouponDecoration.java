/*
 * Gives each my-coupons row 8dp of space on the left and right and 4dp above and below, so
 * neighbouring rows sit 8dp apart.
 */
package com.torlanix.module.coupon.ui.my;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the my-coupons rows apart.
 */
public class MyCouponDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast truncates: at density 2.625 this gives 21 px, and integer division halves that
        // to 10.
        int space = (int) (8 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space / 2, space, space / 2);
    }
}
