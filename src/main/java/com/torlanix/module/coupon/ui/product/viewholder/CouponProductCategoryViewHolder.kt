/*
 * Draws the category row: each bind writes the category's title and points a tap at the adapter's
 * listener with that category.
 */
package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View
import android.widget.TextView
import com.torlanix.categorytree.multilayer.CategoryTreeItem
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

/** The category row: a tap lets the member pick another category. */
class CouponProductCategoryViewHolder(
    itemView: View,
    private val listener: CouponProductAdapter.OnItemClickListener?,
) : CouponProductViewHolder<CategoryTreeItem>(itemView) {
    /**
     * Called again for each item a recycled row shows, so both the title and the click target are
     * replaced every time.
     */
    override fun bind(data: CategoryTreeItem, position: Int) {
        // The view is looked up on each bind rather than kept in a field.
        itemView.findViewById<TextView>(R.id.coupon_product_category_title).text = data.title
        // The listener captures this bind's data, so a tap reports the category now on screen;
        // with a null listener a tap does nothing.
        itemView.setOnClickListener { listener?.onCategoryClicked(data) }
    }
}
