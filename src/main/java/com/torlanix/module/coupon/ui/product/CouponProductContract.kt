/*
 * Declares the presenter–view contract for the coupon product screen. The presenter loads the
 * coupon and product pages, supplies the category id as an RxJava Single, and handles collecting,
 * sharing and batch point exchange. The view exposes the callbacks the presenter drives: refresh,
 * loading, content, empty and retry states, product and category lists, coupon details, collect
 * results, dialogs and the bottom button. BottomButtonAction is the value the presenter passes to
 * updateBottomButton to pick that button's behaviour.
 */
package com.torlanix.module.coupon.ui.product

import android.content.Context
import com.torlanix.BasePresenter
import com.torlanix.data.bffmodel.shopcategory.SalePage
import com.torlanix.data.model.category.Category
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CollectCouponException
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeTarget
import io.reactivex.Single

interface CouponProductContract {
    @Suppress("ktlint:standard:enum-entry-name-case")
    enum class BottomButtonAction {
        // 收藏
        COLLECT,
        // 點數兌換
        POINT_EXCHANGE,
        /**
         * 點數兌換(前往登入)
         */
        POINT_EXCHANGE_LOGIN,
        // 不可點擊
        DISABLE,
        // 隱藏
        NO_SHOW
    }
    interface Presenter : BasePresenter<View> {
        /**
         * With no arguments a call requests startIndex 0, at most 100 items, categoryId 0, and
         * isLoadMore false.
         */
        fun fetchProduct(
            categoryId: Int = 0,
            startIndex: Int = 0,
            maxCount: Int = 100,
            isLoadMore: Boolean = false
        )
        fun loadCoupon(isNeedCollectCoupon: Boolean)
        fun fetchCategoryId(): Single<Int>
        fun triggerShare(context: Context, description: String, link: String, eCouponId: Long)
        fun collectCoupon()
        fun showBatchPointExchange(context: Context)
    }

    interface View {
        fun showRefresh()
        fun hideRefresh()
        fun showEmptyState()
        fun hideEmptyState()
        /**
         * Lets the presenter query the view before requesting another page.
         */
        fun canLoadMore(): Boolean
        fun showContent()
        fun hideContent()
        fun showNoData()
        fun showRetry()
        fun showToast(msg: String)
        fun showProductList(productList: List<SalePage>, isLoadMore: Boolean)
        fun showCategoryList(categoryList: MutableList<out Category>)
        fun showCoupon(coupon: Coupon)
        fun showCouponCount(couponCount: Int)
        fun showCollectError(exception: CollectCouponException)
        fun showCollectSuccess(coupon: Coupon)
        fun onCouponCollected()
        fun showCategory(category: Category)
        fun showLoading()
        fun hideLoading()
        fun setPointExchangeMode(isPointExchangeMode: Boolean)
        fun showCouponDetail(coupon: Coupon)
        /**
         * The action arrives together with the coupon's status and point value, so the view has
         * everything needed to render the button in one call.
         */
        fun updateBottomButton(
            action: BottomButtonAction,
            couponStatus: Coupon.Status,
            couponPoint: Double
        )
        fun showBatchExchange(target: BatchPointExchangeTarget)
        /**
         * 關閉 UI 上顯示的相關彈窗
         */
        fun dismissDialog()
        fun showTags(tags: List<String>)
        fun showMessage(message: String)
        fun setMemberCollectionIds(memberCollectionIds: List<String>)
    }
}
