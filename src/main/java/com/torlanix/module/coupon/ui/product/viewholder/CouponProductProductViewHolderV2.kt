package com.torlanix.module.coupon.ui.product.viewholder

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.bffmodel.shopcategory.SalePage
import com.torlanix.module.coupon.ui.product.CouponProductAdapter
import com.torlanix.productcard.view.ProductCardGridView

/** A product the coupon applies to, as a product card; a tap opens the product. */
class CouponProductProductViewHolderV2(
    private val productCardView: ProductCardGridView,
    private val itemClickListener: CouponProductAdapter.OnItemClickListener?,
    @Suppress("UNUSED_PARAMETER") viewModelOwner: ViewModelStoreOwner,
    @Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner,
) : CouponProductViewHolder<SalePage>(productCardView) {
    init {
        productCardView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(data: SalePage, position: Int) {
        productCardView.bind(data)
        productCardView.setOnClickListener { itemClickListener?.onSalePageClicked(data, position) }
    }

    /** The card keeps no state of its own while on screen. */
    fun onAttached() = Unit

    fun onDetached() = Unit
}
