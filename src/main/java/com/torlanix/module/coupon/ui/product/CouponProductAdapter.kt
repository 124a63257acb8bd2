/*
 * Drives a RecyclerView of coupon-product rows, each a CouponProductWrapper carrying an integer
 * viewType and its item data. getItemViewType returns the wrapper's viewType. onCreateViewHolder
 * maps that number to a holder: 0 coupon, 1 category, 2 product card, 4 limitation text, and
 * anything else the empty row. onBindViewHolder then casts the item data to what that holder
 * expects. Holders receive the click listener and one shared CountdownManager when created.
 * updateCategory and updateCoupon replace the first row of their type in place.
 */
package com.torlanix.module.coupon.ui.product

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.categorytree.multilayer.CategoryTreeItem
import com.torlanix.data.bffmodel.shopcategory.SalePage
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.product.viewholder.CouponProductCategoryViewHolder
import com.torlanix.module.coupon.ui.product.viewholder.CouponProductCouponViewHolder
import com.torlanix.module.coupon.ui.product.viewholder.CouponProductEmptyViewHolder
import com.torlanix.module.coupon.ui.product.viewholder.CouponProductLimitationDescriptionViewHolder
import com.torlanix.module.coupon.ui.product.viewholder.CouponProductProductViewHolderV2
import com.torlanix.module.coupon.ui.product.viewholder.CouponProductViewHolder
import com.torlanix.productcard.data.ProductCardViewOption
import com.torlanix.productcard.view.ProductCardGridView

class CouponProductAdapter(
    private val from: CouponProductFrom,
    private val viewModelOwner: ViewModelStoreOwner,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<CouponProductViewHolder<*>>() {

    interface OnItemClickListener {
        fun onCouponClicked(coupon: Coupon)
        fun onCategoryClicked(category: CategoryTreeItem)
        fun onCouponActionClicked(coupon: Coupon)
        fun onSalePageClicked(data: SalePage, position: Int)
        fun onEmptyActionClicked()
    }

    /**
     * Stays null until setOnItemClickListener runs, and holders built before then keep that null
     * because the value is passed at creation.
     */
    private var itemClickListener: OnItemClickListener? = null
    private var dataList: ArrayList<CouponProductWrapper<*>> = ArrayList()
    /**
     * One instance is given to every coupon holder this adapter creates.
     */
    private val countdownManager = CountdownManager()

    fun getProductCount(): Int {
        // Counts product rows by wrapper class, not by viewType.
        return dataList.filterIsInstance<CouponProductProductWrapper>().size
    }

    fun hasEmptyItem(): Boolean {
        // Any viewType outside 0, 1, 2 and 4 is shown by the empty view holder, so this reports
        // whether an empty-state row exists. For example, types [0, 1, 3] give true.
        return dataList.any { it.viewType !in setOf(0, 1, 2, 4) }
    }

    /**
     * Each cast relies on itemData matching the viewType, and a mismatch throws
     * ClassCastException. An empty-state row, for instance, must still carry a Coupon.
     */
    override fun onBindViewHolder(holder: CouponProductViewHolder<*>, position: Int) {
        when (holder) {
            is CouponProductCouponViewHolder -> {
                holder.bind(dataList[position].itemData as Coupon, position)
            }

            is CouponProductCategoryViewHolder -> {
                holder.bind(dataList[position].itemData as CategoryTreeItem, position)
            }

            is CouponProductProductViewHolderV2 -> {
                holder.bind(dataList[position].itemData as SalePage, position)
            }

            is CouponProductLimitationDescriptionViewHolder -> {
                holder.bind(dataList[position].itemData as String, position)
            }

            is CouponProductEmptyViewHolder -> {
                holder.bind(dataList[position].itemData as Coupon, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponProductViewHolder<*> {
        return when (viewType) {
            0 -> CouponProductCouponViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.coupon_product_coupon_view, parent, false),
                itemClickListener,
                from,
                countdownManager
            )

            1 -> CouponProductCategoryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.coupon_product_category, parent, false),
                itemClickListener,
            )

            2 -> {
                CouponProductProductViewHolderV2(
                    productCardView = ProductCardGridView(parent.context).apply {
                        // Product cards in this list are built without the add-to-cart button.
                        setViewOption(ProductCardViewOption.Default.copy(isShowAddToCartButton = false))
                    },
                    itemClickListener = itemClickListener,
                    viewModelOwner = viewModelOwner,
                    lifecycleOwner = lifecycleOwner,
                )
            }

            4 -> {
                CouponProductLimitationDescriptionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.coupon_product_limitation_description, parent, false),
                )
            }

            else -> CouponProductEmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.coupon_product_empty, parent, false),
                itemClickListener
            )
        }
    }

    override fun onViewAttachedToWindow(holder: CouponProductViewHolder<*>) {
        super.onViewAttachedToWindow(holder)
        // Only product holders get attach and detach callbacks, so onAttached and onDetached stay
        // paired as rows enter and leave the window.
        if (holder is CouponProductProductViewHolderV2) {
            holder.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: CouponProductViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is CouponProductProductViewHolderV2) {
            holder.onDetached()
        }
    }

    override fun getItemCount() = dataList.size
    override fun getItemViewType(position: Int) = dataList[position].viewType

    fun setDataList(data: ArrayList<CouponProductWrapper<*>>) {
        // Keeps the caller's list reference and sends no notification. The caller must notify
        // afterwards, and later changes to that list show up in the adapter.
        dataList = data
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun updateCategory(category: CategoryTreeItem) {
        // indexOfFirst returns -1 without a category row, and setting index -1 throws
        // IndexOutOfBoundsException, so a category row must already exist.
        val position = dataList.indexOfFirst { it.viewType == 1 }
        dataList[position] = CouponProductCategoryWrapper(category)
        notifyItemChanged(position)
    }

    fun updateCoupon(coupon: Coupon) {
        // Same rule as updateCategory: a viewType 0 row must exist or the assignment throws.
        val position = dataList.indexOfFirst { it.viewType == 0 }
        dataList[position] = CouponProductCouponWrapper(coupon)
        notifyItemChanged(position)
    }
}
