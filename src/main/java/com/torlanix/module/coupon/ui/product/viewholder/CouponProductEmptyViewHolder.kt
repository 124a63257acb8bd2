/*
 * Draws the empty row: each bind points the row's button at the adapter's listener.
 */
package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View
import android.widget.Button
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

/** No products to list: the button leads to the coupon's detail. */
class CouponProductEmptyViewHolder(
    itemView: View,
    private val listener: CouponProductAdapter.OnItemClickListener?,
) : CouponProductViewHolder<Coupon>(itemView) {
    /**
     * The coupon passed in is not read; the button only reports the tap.
     */
    override fun bind(data: Coupon, position: Int) {
        // With a null listener, tapping the button does nothing.
        itemView.findViewById<Button>(R.id.coupon_product_empty_button).setOnClickListener { listener?.onEmptyActionClicked() }
    }
}
