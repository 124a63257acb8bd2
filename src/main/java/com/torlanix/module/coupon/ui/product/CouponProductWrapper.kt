package com.torlanix.module.coupon.ui.product

import com.torlanix.categorytree.multilayer.CategoryTreeItem
import com.torlanix.data.bffmodel.shopcategory.SalePage
import com.torlanix.module.coupon.model.Coupon

/** One row of the coupon product page: its data and the adapter's view type for it. */
interface CouponProductWrapper<T> {
    val itemData: T
    val viewType: Int
}

/** The category row: the category whose products show. */
class CouponProductCategoryWrapper(override val itemData: CategoryTreeItem) : CouponProductWrapper<CategoryTreeItem> {
    override val viewType = 1
}

class CouponProductProductWrapper(override val itemData: SalePage) : CouponProductWrapper<SalePage> {
    override val viewType = 2
}

/** The row that tells how the coupon may be used. */
class CouponProductLimitationWrapper(override val itemData: String) : CouponProductWrapper<String> {
    override val viewType = 4
}

/** No products to show: the row leads to the coupon's detail. */
class CouponProductEmptyWrapper(override val itemData: Coupon) : CouponProductWrapper<Coupon> {
    override val viewType = 3
}
