/*
 * Gives every row 8dp on the left and right and 4dp above and below, so neighbouring rows sit 8dp
 * apart. At density 2.0 that is 16px at the sides and 8px at the top and bottom, truncated to
 * whole pixels.
 */
package com.torlanix.module.coupon.ui.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the list's rows apart. */
class CouponListDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (8 * view.resources.displayMetrics.density).toInt()
        outRect.set(space, space / 2, space, space / 2)
    }
}
