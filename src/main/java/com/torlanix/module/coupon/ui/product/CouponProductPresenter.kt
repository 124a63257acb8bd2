/*
 * Drives a coupon detail screen: it gathers the member's collected ids, the coupon detail, the
 * member's status for it and, for logged-in custom-price coupons, the point balance, turns them
 * into a Coupon through CouponManager and pushes the result to the view. Loading is a chain of
 * RxJava Singles ending in showCoupon, which picks the bottom button, may auto-collect, and then
 * either shows offline details or fetches categories and then products. The coupon field, the
 * three error flags and memberTotalPoint are state shared by these callbacks, so category and
 * product handling depend on a coupon having been loaded. Rx subscriptions go to
 * compositeDisposableHelper, and share work runs in coroutines parented to one lazily created Job
 * that getJob exposes. Every view call goes through the nullable view, so after detachView they
 * all become no-ops.
 */
package com.torlanix.module.coupon.ui.product

import android.content.Context
import com.torlanix.base.cpdl.AnalyticsInfo
import com.torlanix.base.cpdl.DynamicLinkParameters
import com.torlanix.base.cpdl.DynamicLinkUtils
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.core.model.bffmodel.scalar.MetaFieldModel
import com.torlanix.core.model.coupon.CouponType
import com.torlanix.core.model.date.NyTimestamp
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.bffmodel.salepage.DisplayPointsPayPair
import com.torlanix.data.bffmodel.shopcategory.SalePage
import com.torlanix.data.model.category.Category
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList
import com.torlanix.data.model.ecoupon.ECouponProductList
import com.torlanix.data.model.promotionprice.toPricePromotion
import com.torlanix.data.model.saleschannel.SalesChannel
import com.torlanix.data.model.saleschannel.isOnlyInStore
import com.torlanix.ecoupon.helper.ECouponUtils
import com.torlanix.module.base.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CollectCouponException
import com.torlanix.module.coupon.service.CouponMainRepo
import com.torlanix.module.coupon.service.CouponManager
import com.torlanix.module.coupon.service.GetCouponDetailException
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.ofCoupon
import com.torlanix.module.coupon.uiv2.pointexchange.data.ExchangeChannel
import com.torlanix.share.NyShare
import io.reactivex.Single
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Date

/**
 * couponId and slaveId are passed to every repo lookup, and from changes the price check, the
 * bottom button, the retry tips and the gift-detail handling.
 */
class CouponProductPresenter(private val manager: CouponManager, private val compositeDisposableHelper: CompositeDisposableHelper, private val from: CouponProductFrom, private val couponId: Long, private val slaveId: Long, private val repo: CouponMainRepo, private val isForceForCouponUseWhenNoSlaveId: Boolean) : CouponProductContract.Presenter {
    private var view: CouponProductContract.View? = null
    private var hasCategoryLoadError: Boolean = false
    private var hasProductLoadError: Boolean = false
    private var hasCouponLoadError: Boolean = false

    /**
     * Holds a PRE_LOAD placeholder until showCoupon replaces it, so isOfflineCoupon and
     * collectCoupon can read a coupon before the first load finishes.
     */
    private var coupon = Coupon.Builder().setStatus(Coupon.Status.PRE_LOAD).build()

    /**
     * Stays zero when points were not fetched or their request failed; showBatchPointExchange
     * reads it.
     */
    private var memberTotalPoint: BigDecimal = BigDecimal.ZERO

    /**
     * The Job is created on first use, by a share or by getJob, and parents every share coroutine,
     * so cancelling it cancels any share still running.
     */
    private val jobLazy = lazy { Job() }

    /* Presenter */

    override fun setView(view: CouponProductContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    /**
     * Steps run in order: collection ids, then detail, member status and optional points, then the
     * available count. A failure at any step goes to onCouponDetailError, and the flag is passed
     * on unchanged to showCoupon.
     */
    override fun loadCoupon(isNeedCollectCoupon: Boolean) {
        view?.dismissDialog()
        repo.getMemberCollectionIds()
                .flatMap(this::onMemberCollectionsLoaded)
                .flatMap(this::withUserCount)
                .subscribe(
                    { onCouponDataLoaded(isNeedCollectCoupon, it) },
                    this::onCouponDetailError
                ).also { compositeDisposableHelper.add(it) }
    }

    /**
     * Emits the id of the category whose id is 0, or 0 when there is none; handleCategories also
     * updates the view as a side effect.
     */
    override fun fetchCategoryId(): Single<Int> {
        return repo.getCategories(couponId)
            .flatMap(this::handleCategories)
    }

    override fun fetchProduct(
        categoryId: Int,
        startIndex: Int,
        maxCount: Int,
        isLoadMore: Boolean,
    ) {
        view?.dismissDialog()
        // startIndex and maxCount page the request; isLoadMore only decides, in
        // onProductListLoaded, how an empty page is treated and is passed on to showProductList.
        repo.getProductList(couponId, categoryId, startIndex, maxCount)
                .subscribe(
                        { this.onProductListLoaded(isLoadMore, it) },
                        { this.onProductListError(it) }
                )
                .also { compositeDisposableHelper.add(it) }
    }

    override fun triggerShare(context: Context, description: String, link: String, eCouponId: Long) {
        view?.showContent()
        // The dynamic link is built off the main thread. Only the view and share calls switch back
        // to Main. hideContent runs whether the link succeeds or fails.
        CoroutineScope(jobLazy.value + Dispatchers.IO).launch {
            try {
                // The last analytics field is the coupon-detail string plus the id in brackets,
                // for example eCouponId 42 gives the suffix "[-42]".
                val dynamicLinkParameters = DynamicLinkParameters(
                    link,
                    AnalyticsInfo(
                        context.getString(R.string.fa_utm_app_sharing),
                        context.getString(R.string.fa_utm_cpc),
                        context.getString(R.string.fa_coupon_detail) + "[-" + eCouponId + "]"
                    )
                )
                // Runs on the IO dispatcher; any exception it throws skips the share and lands in
                // the catch below.
                val dynamicLink = DynamicLinkUtils.createDynamicLink(dynamicLinkParameters)
                withContext(Dispatchers.Main) {
                    view?.hideContent()
                    NyShare.Builder().setDescription(description).setLink(dynamicLink).build().share(context)
                }
            } catch (e: Exception) {
                // a failed share leaves the share state
                withContext(Dispatchers.Main) {
                    view?.hideContent()
                }
            }
        }

    }

    /* Member funcs */

    private fun loadCouponByMessage(message: String): Single<Pair<CouponData, Int>> {
        // An empty message shows no toast.
        if ("" != message) {
            view?.showToast(message)
        }

        // Unlike onMemberCollectionsLoaded, this reload does not pass the collection ids to the
        // view again.
        return loadCoupon().flatMap(this::pairWithCollectCount)
    }

    private fun loadCoupon(): Single<CouponData> {
        return repo.getMemberCollectionIds().flatMap(this::loadCouponData)
    }

    private fun onMemberCollectionsLoaded(memberCollectionIds: List<String>): Single<CouponData> {
        view?.setMemberCollectionIds(memberCollectionIds)
        return loadCouponData(memberCollectionIds)
    }

    private fun pairWithCollectCount(
        pair: CouponData,
    ): Single<Pair<CouponData, Int>> {
        // Logged-out users get a count of 1 without a request.
        return if (LoginStatusHelper.isLoggedIn()) {
            repo.getAvailableCouponCount(couponId).map { Pair(pair, it) }
        } else {
            Single.just(Pair(pair, 1))
        }
    }

    private fun onCouponDataLoaded(isNeedCollectCoupon: Boolean, data: Pair<CouponData, Int>) {
        hasCouponLoadError = false
        refreshLoadingView()
        showCoupon(data.first, isNeedCollectCoupon, data.second)
    }

    /**
     * The status request needs the detail first, because the coupon type comes from its discount
     * type.
     */
    fun loadCouponData(memberCollectionIds: List<String>): Single<CouponData> {
        return repo.getCouponDetail(couponId, slaveId)
                .flatMap { eCouponDetail ->
                    zipCouponDetail(memberCollectionIds, eCouponDetail)
                }
                .flatMap(this::fetchPointsForCoupon)
    }

    /**
     * A failed point request falls back to the unchanged data with memberTotalPoint null, so
     * loading continues and showCoupon treats the balance as zero.
     */
    fun fetchPointsForCoupon(couponData: CouponData): Single<CouponData> {
        return if (isPointCouponForLogin(couponData.eCouponDetail)) {
            repo.getMemberPoint(NyConfigV2.getShopId())
                .map { withTotalPoint(couponData, it) }
                .onErrorReturnItem(couponData)
        } else {
            Single.just(couponData)
        }
    }

    private fun zipCouponDetail(memberCollectionIds: List<String>, eCouponDetail: ECouponDetail): Single<CouponData> {
        // An unknown discount type is treated as an ECOUPON.
        val couponType = ECouponUtils.getCouponType(eCouponDetail.getDiscountTypeDef()) ?: CouponType.ECOUPON
        // Zipping with Single.just only pairs the fetched status list with the detail already in
        // hand; memberTotalPoint is filled in later.
        return repo.getMemberCouponStatus(couponId, slaveId, couponType)
            .zipWith(Single.just(eCouponDetail), { memberECouponStatusList, couponDetail ->
                CouponData(
                        eCouponDetail = couponDetail,
                        eCouponMemberECouponStatusList = memberECouponStatusList,
                        memberCollectionIds = memberCollectionIds,
                        memberTotalPoint = null
                )
            })
    }

    private fun withUserCount(
        data: CouponData,
    ): Single<Pair<CouponData, Int>> {
        // Logged-out users get a count of 1 without a request, as in pairWithCollectCount.
        return if (LoginStatusHelper.isLoggedIn()) {
            repo.getAvailableCouponCount(couponId).map { Pair(data, it) }
        } else {
            Single.just(Pair(data, 1))
        }
    }

    private fun handleCategories(categories: List<Category>): Single<Int> {
        val categoryAll: Category? = findCategoryAll(categories)

        categoryAll?.let {
            view?.showCategory(it)
        }
        // The list is shown only when there are categories and the coupon is not offline-only;
        // otherwise the empty state is hidden. Both paths emit the same id.
        if (categories.isNotEmpty()) {
            if (!isOfflineCoupon(coupon)) {
                view?.showCategoryList(categories.toMutableList())
                return Single.just(categoryAll?.categoryId ?: 0)
            }
        }

        view?.hideEmptyState()
        return Single.just(categoryAll?.categoryId ?: 0)
    }

    private fun onCategoryError(@Suppress("UNUSED_PARAMETER") ignored: Throwable) {
        hasCategoryLoadError = true
        refreshLoadingView()
    }

    // reloads the products with the presenter's default arguments
    private fun reloadProducts() {
        fetchProduct()
    }

    private fun onProductListLoaded(loadMore: Boolean, response: ECouponProductList?) {
        // A null response or list is handled as no products.
        val eCouponSalesList = response?.productList ?: emptyList()

        // Each product becomes a SalePage, with defaults for missing fields: Price display type,
        // zero special price, zero points and empty tags. isWishListed is always false.
        val salePageList: List<SalePage> = eCouponSalesList.map {
            SalePage(
                pageId = it.salePageId,
                currentPrice = it.price,
                title = it.title,
                isWishListed = false,
                titleExtension = null,
                picList = it.picList,
                mainPicUrl = it.picUrl,
                originalPrice = it.suggestPrice,
                isSoldOut = it.isSoldOut,
                sellingStartDateTime = NyTimestamp(it.sellingStartDateTime),
                soldOutActionType = it.soldOutActionType,
                priceDisplayType = it.priceDisplayType ?: PriceDisplayType.Price,
                salepageSpecialPrice = it.pairsPrice ?: BigDecimal.ZERO,
                salepageSpecialPoints = it.pairsPoints ?: 0,
                displayPointsPayPairsList = it.displayPointsPayPairsList?.map { pointsPayPairs ->
                    DisplayPointsPayPair(pointsPayPairs)
                },
                displayTags = it.displayTags ?: emptyList(),
                pricePromotions = it.promotionPriceList?.map { promotionPrice ->
                    promotionPrice.toPricePromotion()
                } ?: emptyList(),
                isNeedRedemption = it.isRestricted,
                listingStartDateTime = NyTimestamp(it.listingStartDateTime),
                isShowSellingStartDateTime = it.isShowSellingStartDateTime,
                cartButtonIsComingSoon = it.enableIsComingSoon,
                metaFieldModel = MetaFieldModel(it.metafields ?: emptyMap()),
                showCartButtonType = SalesChannel(it.salesChannel).isOnlyInStore(),
                skuId = it.skuId,
                skuOuterId = it.skuOuterId,
            )
        }

        // A null response shows a count of 0.
        view?.showCouponCount(response?.getTotalCount() ?: 0)
        // For example, an empty first page with loadMore false shows the coupon details instead,
        // while an empty load-more page still goes to showProductList; offline-only coupons always
        // show details.
        if ((salePageList.isNotEmpty() || loadMore) && !isOfflineCoupon(coupon)) {
            view?.showProductList(salePageList, loadMore)
        } else {
            view?.showCouponDetail(coupon)
        }

        hasProductLoadError = false
        refreshLoadingView()
        view?.showNoData()
    }

    private fun onProductListError(@Suppress("UNUSED_PARAMETER") failure: Throwable) {
        hasProductLoadError = true
        refreshLoadingView()
        view?.showNoData()
    }

    fun refreshLoadingView() {
        // The choice depends on all three error flags through hasLoadError.
        if (hasLoadError()) {
            view?.showLoading()
        } else {
            view?.hideLoading()
        }
    }

    override fun collectCoupon() {
        // The view is told before the request is sent, not after it succeeds.
        view?.onCouponCollected()

        val type = ECouponUtils.getCouponType(coupon.discountTypeDef)
                ?: CouponType.ECOUPON

        // On success the returned message is toasted and the coupon is reloaded; onCouponCollected
        // then calls showCoupon with isNeedCollectCoupon false, so collecting does not repeat.
        repo.collectCoupon(couponId, coupon.isSpecialPriceCoupon, type)
                .flatMapSingle(this::loadCouponByMessage)
                .subscribe({ onCouponCollected(it) }, this::onCollectError)
                .also { compositeDisposableHelper.add(it) }
    }

    fun showCoupon(couponData: CouponData, isNeedCollectCoupon: Boolean, availableCouponCount: Int) {
        // A null balance from a skipped or failed point request becomes zero.
        memberTotalPoint = couponData.memberTotalPoint ?: BigDecimal.ZERO

        // shouldCheckPrice is true only for the two point-exchange sources; memberTotalPoints gets
        // the raw value, which may be null.
        coupon = manager.createCoupon(
                slaveId = slaveId,
                eCouponDetail = couponData.eCouponDetail,
                memberStatusList = couponData.eCouponMemberECouponStatusList,
                currentDate = Date(),
                shouldCheckPrice = from === CouponProductFrom.POINT_EXCHANGE_LIST || from === CouponProductFrom.POINT_EXCHANGE_URL,
                customTitle = null,
                customMessage = null,
                memberCollectionIds = couponData.memberCollectionIds,
                availableCouponCount = availableCouponCount,
                forceCouponUseWhenNoSlaveId = isForceForCouponUseWhenNoSlaveId,
                memberTotalPoints = couponData.memberTotalPoint,
        )

        // Point-exchange mode is not set when the screen was opened from gift detail.
        if (ECouponUtils.isPointExchange(coupon.couponName) && from != CouponProductFrom.GIFT_DETAIL) {
            view?.setPointExchangeMode(coupon.isCustomPriceCoupon)
        }
        view?.showCoupon(coupon)

        if (shouldShowTips(coupon)) {
            view?.showRetry()
        }

        val buttonAction = getBottomButtonAction(coupon)
        view?.updateBottomButton(buttonAction, coupon.status, coupon.discountRate)

        // Auto-collect applies to an uncollected normal coupon or a special-price coupon that is
        // still collectable.
        if (isNeedCollectCoupon && (isUncollectedCoupon(coupon) || isCollectableCoupon(coupon))) {
            // When the repo refuses a special-price coupon, its handler runs and the return skips
            // product loading and the gift-detail success.
            if (coupon.isSpecialPriceCoupon && !repo.canCollectSpecialPriceCoupon()) {
                repo.handleSpecialPriceCouponUncollectable()
                return
            }

            // The collect runs asynchronously, so the rest of this method still runs with the
            // coupon as it is now.
            collectCoupon()
        }

        if (isOfflineCoupon(coupon)) {
            view?.showCouponDetail(coupon)
            view?.hideEmptyState()
            view?.showNoData()
        } else {
            // Categories and products are fetched only when the view reports it cannot load more;
            // a null view makes this comparison false.
            if (view?.canLoadMore() == false) {
                view?.dismissDialog()
                fetchCategoryId()
                        .subscribe(
                            { reloadProducts() },
                            { onCategoryError(it) }
                        ).also { compositeDisposableHelper.add(it) }
            } else {
                view?.showNoData()
            }
        }

        if (from == CouponProductFrom.GIFT_DETAIL && !isOfflineCoupon(coupon)) {
            view?.showCollectSuccess(coupon)
        }
    }

    private fun onCollectError(exception: Throwable) {
        // Only CollectCouponException is shown to the user; other errors just stop the refresh.
        if (exception is CollectCouponException) {
            view?.showCollectError(exception)
        }
        view?.hideRefresh()
        view?.showNoData()
    }

    /**
     * True only when the coupon has no time limit, is not a percentage or point-limited coupon,
     * and the screen was not opened from the shopping cart; showCoupon then calls showRetry.
     */
    fun shouldShowTips(coupon: Coupon): Boolean {
        return !coupon.isTimeLimited &&
            !coupon.isPercentageType &&
            !coupon.isPointLimited &&
            CouponProductFrom.SHOPPING_CART_ECOUPON != from
    }

    fun getBottomButtonAction(coupon: Coupon): CouponProductContract.BottomButtonAction {
        // Shopping-cart and gift-detail sources never show the button. Otherwise the status
        // decides, for example AVAILABLE with a percentage type gives NO_SHOW, and any status not
        // listed gives DISABLE.
        return if (CouponProductFrom.SHOPPING_CART_ECOUPON == from || CouponProductFrom.GIFT_DETAIL == from) {
            CouponProductContract.BottomButtonAction.NO_SHOW
        } else {
            when (coupon.status) {
                Coupon.Status.AVAILABLE -> if (coupon.isPercentageType) {
                    CouponProductContract.BottomButtonAction.NO_SHOW
                } else {
                    CouponProductContract.BottomButtonAction.COLLECT
                }
                Coupon.Status.CAN_POINT_EXCHANGE -> CouponProductContract.BottomButtonAction.POINT_EXCHANGE
                Coupon.Status.COUPON_CANNOT_GET_POINT_INFO -> CouponProductContract.BottomButtonAction.POINT_EXCHANGE_LOGIN
                Coupon.Status.COLLECTED, Coupon.Status.EXCHANGED -> CouponProductContract.BottomButtonAction.NO_SHOW
                else -> CouponProductContract.BottomButtonAction.DISABLE
            }
        }
    }

    override fun showBatchPointExchange(context: Context) {
        // Uses the balance saved by the last showCoupon, zero if none, with the All exchange
        // channel.
        val exchangeCoupon = coupon.ofCoupon(
            totalPoint = memberTotalPoint,
            exchangeChannel = ExchangeChannel.All,
            context = context
        )
        view?.showBatchExchange(exchangeCoupon)
    }

    /* Methods */

    fun hasLoadError(): Boolean {
        return this.hasCouponLoadError || this.hasCategoryLoadError || this.hasProductLoadError
    }

    private fun onCouponCollected(couponData: Pair<CouponData, Int>) {
        showCoupon(couponData.first, false, couponData.second)
        // showRefresh and hideRefresh are called back to back, after the coupon has been shown
        // again.
        view?.run {
            showRefresh()
            hideRefresh()

            showNoData()
        }
    }

    /* Other functions */

    data class CouponData(
            val eCouponDetail: ECouponDetail,
            val eCouponMemberECouponStatusList: ECouponMemberECouponStatusList,
            val memberCollectionIds: List<String>,
            val memberTotalPoint: BigDecimal?,
    )

    private fun onCouponDetailError(failure: Throwable) {
        /**
         * EMPTY clears the coupon error and shows the empty state. MESSAGE shows the server text
         * and leaves the flag unchanged. Any other failure sets the flag.
         */
        if (failure is GetCouponDetailException && failure.errorCode == GetCouponDetailException.ErrorCode.EMPTY) {
            hasCouponLoadError = false
            refreshLoadingView()

            view?.showEmptyState()
        } else {
            if (failure is GetCouponDetailException) {
                if (failure.errorCode == GetCouponDetailException.ErrorCode.MESSAGE) {
                    view?.showMessage(failure.errorMessage)
                } else {
                    hasCouponLoadError = true
                    refreshLoadingView()
                }
            } else {
                hasCouponLoadError = true
                refreshLoadingView()
            }
        }
        view?.showNoData()
    }

    /**
     * Applies only to special-price coupons, excluding those not yet usable, past the collect time
     * or already collected.
     */
    fun isCollectableCoupon(coupon: Coupon): Boolean {
        return (coupon.isSpecialPriceCoupon
                && coupon.status != Coupon.Status.BEFORE_USE_TIME
                && coupon.status != Coupon.Status.AFTER_COLLECT_TIME
                && coupon.status != Coupon.Status.COLLECTED)
    }

    /**
     * Applies only to normal coupons; together with isCollectableCoupon it covers both kinds in
     * showCoupon's auto-collect check.
     */
    fun isUncollectedCoupon(coupon: Coupon): Boolean {
        return coupon.status != Coupon.Status.COLLECTED && !coupon.isSpecialPriceCoupon
    }

    /**
     * A coupon flagged both offline and online does not count as offline.
     */
    fun isOfflineCoupon(coupon: Coupon): Boolean {
        return coupon.isOffline && !coupon.isOnline
    }

    fun isPointCouponForLogin(eCouponDetail: ECouponDetail): Boolean {
        // Checks TypeDef, not the discount type used for the coupon type, and is false for
        // logged-out users, so their points are never fetched.
        return LoginStatusHelper.isLoggedIn() && CouponManager.isCustomPriceCoupon(eCouponDetail.TypeDef)
    }

    private fun findCategoryAll(categories: List<Category>): Category? {
        // Returns the first category with id 0, or null when there is none.
        for (category in categories) {
            if (category.categoryId == 0) {
                return category
            }
        }
        return null
    }

    private fun withTotalPoint(
        couponData: CouponData,
        totalPoints: BigDecimal
    ): CouponData = couponData.copy(memberTotalPoint = totalPoints)

    /**
     * Creates the Job when called before any share.
     */
    fun getJob(): CompletableJob {
        return jobLazy.value
    }
}
