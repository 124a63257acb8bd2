/*
 * Shows a product SKU picker as a bottom sheet whose view model is built from values packed into
 * the fragment arguments. The two factory methods write those arguments under private keys, and
 * createViewModelFactory reads them back when viewModel is first used, which happens when
 * onCreateContentView binds the view. One ProductSkuDataSource feeds both the repo and the
 * analytics repo. An inner listener turns view events into navigation, dismissal or calls to the
 * callbacks the caller set, and loading starts in onViewCreated.
 */
package com.torlanix.product.sku

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.provider.application.ApplicationProvider
import com.torlanix.base.router.ShoppingCartNavigator
import com.torlanix.base.utils.BackPressedHandler
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.data.model.shoppingcart.SourcePage
import com.torlanix.module.base.R
import com.torlanix.product.data.SpecChartData
import com.torlanix.product.promotion.RegularOrderPromotionDetailBottomSheet
import com.torlanix.product.promotion.RegularOrderPromotionUiState
import com.torlanix.product.sku.repo.AddToCartAnalyticsInfo
import com.torlanix.product.sku.repo.ProductSkuAnalyticsRepo
import com.torlanix.product.sku.repo.ProductSkuDataSource
import com.torlanix.product.sku.repo.ProductSkuRepo
import com.torlanix.product.sku.repo.SkuConfirmBehavior
import com.torlanix.product.sku.viewmodel.ProductSKUViewModelFactory
import com.torlanix.product.sku.viewmodel.ProductSkuViewModel
import com.torlanix.productcard.repo.ProductCardAdditionalTrackingInfo
import com.torlanix.ui.AddShoppingCartMode

class ProductSKUDialogFragment : NyBottomSheetDialogFragment(), BackPressedHandler {
    /**
     * Called only from the view's onDismissRequested event; the dismiss() calls made in this class
     * do not invoke it themselves.
     */
    var onDismissListener: (() -> Unit)? = null

    var onBasketSkuListener: ((BasketSkuEvent) -> Unit)? = null

    /**
     * The factory lambda runs lazily on first access, so the arguments must be set before
     * onCreateContentView, and the fragment must be attached because the factory calls
     * requireContext.
     */
    private val viewModel: ProductSkuViewModel by viewModels { createViewModelFactory() }

    /**
     * Set in onCreateContentView; while it is still null, onViewCreated loads nothing.
     */
    private var skuView: ProductSkuView? = null

    /**
     * Assigned in onAttach; reading it earlier (onStart, onCreateContentView or the listener)
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var attachedContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onStart() {
        super.onStart()
        // A null manager instance means no screen name is logged.
        AnalyticsManager.getInstance()
            ?.logScreenName(attachedContext.getString(R.string.ga_screen_name_product_sku_relay_page))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateContentView has stored and bound the view, so the load results reach
        // a view already observing the view model.
        skuView?.loadData()
    }
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ProductSkuView(attachedContext)
        this.skuView = view
        // Binding here is the first access to viewModel, so this is where the arguments are read
        // and the data source is built.
        view.bind(
            viewLifecycleOwner,
            viewModel,
            skuViewListener,
        )

        return view
    }

    /**
     * Created with the fragment rather than per view, so every view built by onCreateContentView
     * gets this same instance.
     */
    private val skuViewListener = object : ProductSkuViewListener {
        override fun onBasketSkuEvent(basket: BasketSkuEvent) {
            onBasketSkuListener?.invoke(basket)
        }

        override fun onGoToCart() {
            // Navigates before dismissing; attachedContext is still valid because the sheet has
            // not been torn down yet.
            ShoppingCartNavigator(attachedContext).open()
            dismiss()
        }

        override fun onClose() {
            dismiss()
        }

        override fun onShowPromotionDetail(promotion: RegularOrderPromotionUiState) {
            // Uses the activity's fragment manager, so the promotion sheet is not a child of this
            // sheet; requireActivity throws if the fragment is detached.
            val fm = requireActivity().supportFragmentManager
            RegularOrderPromotionDetailBottomSheet.show(fm, promotion)
        }

        override fun onDismissRequested() {
            onDismissListener?.invoke()
        }
    }

    /**
     * Missing keys fall back to defaults. For example, newInstanceWithViewType never stores a
     * mode, so addShoppingCartMode is null and the else branch uses the view type as listName.
     * newInstance never stores a view type, so if its mode is null, listName becomes "".
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val appContext = ApplicationProvider.getInstance().getContext()
        val addShoppingCartMode = arguments?.getSerializable(ARG_KEY_MODE) as? AddShoppingCartMode
        // The writer stores this with putSerializable, but a String value reads back with
        // getString, and a null value gives "".
        val viewType = arguments?.getString(ARG_KEY_VIEW_TYPE) ?: ""
        // A missing or unexpected value falls back to AddToCart.
        val skuConfirmBehavior = (arguments?.getSerializable(ARG_KEY_SKU_CONFIRM_BEHAVIOR) as? SkuConfirmBehavior) ?: SkuConfirmBehavior.AddToCart
        val promotionBasketItemList: List<PromotionEngineCalculateSalePage> = arguments?.getParcelableArrayList(ARG_KEY_BASKET_ITEM_LIST)
            ?: arrayListOf()
        // A null salePage passed to a factory method becomes an empty SalePageWrapper here.
        val salePage = arguments?.getParcelable<SalePageWrapper>(ARG_KEY_SALEPAGE) ?: SalePageWrapper()
        val memberCollectionIds = arguments?.getStringArray(ARG_KEY_MEMBER_COLLECTION_IDS)?.toList() ?: listOf()
        val regularOrderInfo = arguments?.getParcelable<SalePageRegularOrder>(ARG_KEY_REGULAR_ORDER)
        val specChartData = arguments?.getParcelable<SpecChartData>(ARG_KEY_SPEC_CHART)
        val trackingInfo = arguments?.getParcelable<ProductCardAdditionalTrackingInfo>(ARG_KEY_TRACKING_INFO)
        val sourcePage = arguments?.getSerializable(ARG_KEY_SOURCE_PAGE) as? SourcePage

        // Tracking info is used only together with a mode, and only newInstance stores either of
        // them.
        val analyticsInfo = if (addShoppingCartMode != null) {
            AddToCartAnalyticsInfo.from(
                mode = addShoppingCartMode,
                context = requireContext(),
                categoryTracking = trackingInfo?.categoryTrackingProperty,
                tagTracking = trackingInfo?.tagTrackingProperty,
            )
        } else {
            AddToCartAnalyticsInfo(
                listName = viewType,
                categoryTracking = null,
                tagTracking = null,
            )
        }

        val dataSource = ProductSkuDataSource(
            salePage = salePage,
            memberCollectionIds = memberCollectionIds,
            regularOrderInfo = regularOrderInfo,
            context = appContext,
            skuConfirmBehavior = skuConfirmBehavior,
            promotionBasketItemList = promotionBasketItemList,
            specChartData = specChartData,
            addToCartAnalyticsInfo = analyticsInfo,
            isMember = LoginStatusHelper.isLoggedIn(),
            sourcePage = sourcePage,
        )

        // The repo and the analytics repo share the same dataSource instance, so both see the same
        // sale page and settings.
        val repo = ProductSkuRepo(dataSource)
        val analyticsRepo = ProductSkuAnalyticsRepo(appContext, dataSource)
        return ProductSKUViewModelFactory(repo, analyticsRepo)
    }
    /**
     * Same as assigning onDismissListener directly; this form is easier to call from Java.
     */
    fun setDismissListener(listener: (() -> Unit)) {
        onDismissListener = listener
    }

    fun setBasketSkuListener(listener: (BasketSkuEvent) -> Unit) {
        onBasketSkuListener = listener
    }

    /**
     * Always reports the back press as handled, so it never passes on to the caller.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    companion object {
        /**
         * Each key is prefixed with the class's full name, which keeps it apart from other entries
         * in the same Bundle.
         */
        private const val ARG_KEY_BASKET_ITEM_LIST = "com.torlanix.product.sku.ProductSKUDialogFragment.basketItemList"
        private const val ARG_KEY_MEMBER_COLLECTION_IDS = "com.torlanix.product.sku.ProductSKUDialogFragment.memberCollectionIds"
        private const val ARG_KEY_MODE = "com.torlanix.product.sku.ProductSKUDialogFragment.mode"
        private const val ARG_KEY_TRACKING_INFO = "com.torlanix.product.sku.ProductSKUDialogFragment.trackingInfo"
        private const val ARG_KEY_SALEPAGE = "com.torlanix.product.sku.ProductSKUDialogFragment.salePage"
        private const val ARG_KEY_REGULAR_ORDER = "com.torlanix.product.sku.ProductSKUDialogFragment.regularorder"
        private const val ARG_KEY_SPEC_CHART = "com.torlanix.product.sku.ProductSKUDialogFragment.specChart"
        private const val ARG_KEY_VIEW_TYPE = "com.torlanix.product.sku.ProductSKUDialogFragment.viewType"
        private const val ARG_KEY_SKU_CONFIRM_BEHAVIOR = "com.torlanix.product.sku.ProductSKUDialogFragment.skuConfirmBehavior"
        private const val ARG_KEY_SOURCE_PAGE = "com.torlanix.product.sku.ProductSKUDialogFragment.sourcePage"

        /**
         * JvmOverloads creates Java overloads that leave out trailing defaulted parameters, so
         * trackingInfo and sourcePage can be omitted from Java. The confirm behavior is required
         * here, so the AddToCart fallback applies only to a missing value.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(
            salePage: SalePageWrapper?,
            regularOrderInfo: SalePageRegularOrder?,
            mode: AddShoppingCartMode?,
            confirmBehavior: SkuConfirmBehavior,
            promotionBasketItemList: List<PromotionEngineCalculateSalePage>?,
            specChartData: SpecChartData?,
            memberCollectionIds: List<String>,
            trackingInfo: ProductCardAdditionalTrackingInfo? = null,
            sourcePage: SourcePage? = null,
        ): ProductSKUDialogFragment {
            val fragment = ProductSKUDialogFragment()

            val args = Bundle().apply {
                putParcelable(ARG_KEY_SALEPAGE, salePage)
                putParcelable(ARG_KEY_REGULAR_ORDER, regularOrderInfo)
                // A null mode is stored as null and reads back as null, which sends the reader to
                // the view-type branch.
                putSerializable(ARG_KEY_MODE, mode)
                putSerializable(ARG_KEY_SKU_CONFIRM_BEHAVIOR, confirmBehavior)
                putParcelable(ARG_KEY_TRACKING_INFO, trackingInfo)
                putSerializable(ARG_KEY_SOURCE_PAGE, sourcePage)

                // A null list stores nothing, and the reader then uses an empty list. Any List
                // type is copied into an ArrayList before it is stored.
                promotionBasketItemList?.let {
                    putParcelableArrayList(
                        ARG_KEY_BASKET_ITEM_LIST,
                        java.util.ArrayList(it),
                    )
                }
                // An empty list is stored as an empty array and reads back as an empty list.
                putStringArray(ARG_KEY_MEMBER_COLLECTION_IDS, memberCollectionIds.toTypedArray())
                // Leaving the key out reads back as null, the same as a null spec chart.
                if (specChartData != null) {
                    putParcelable(ARG_KEY_SPEC_CHART, specChartData)
                }
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Works like newInstance but stores a view type in place of a mode and tracking info, so
         * the analytics list name always comes from viewType.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstanceWithViewType(
            viewType: String?,
            salePage: SalePageWrapper?,
            regularOrderInfo: SalePageRegularOrder?,
            confirmBehavior: SkuConfirmBehavior,
            promotionBasketItemList: List<PromotionEngineCalculateSalePage>?,
            specChartData: SpecChartData?,
            memberCollectionIds: List<String>,
            sourcePage: SourcePage? = null,
        ): ProductSKUDialogFragment {
            val fragment = ProductSKUDialogFragment()

            val args = Bundle().apply {
                putParcelable(ARG_KEY_SALEPAGE, salePage)
                putParcelable(ARG_KEY_REGULAR_ORDER, regularOrderInfo)
                // Stored as a Serializable, yet read with getString; a null viewType reads back as
                // "".
                putSerializable(ARG_KEY_VIEW_TYPE, viewType)
                putSerializable(
                    ARG_KEY_SKU_CONFIRM_BEHAVIOR,
                    confirmBehavior,
                )
                putSerializable(
                    ARG_KEY_SOURCE_PAGE,
                    sourcePage,
                )
                promotionBasketItemList?.let {
                    putParcelableArrayList(
                        ARG_KEY_BASKET_ITEM_LIST,
                        java.util.ArrayList(it),
                    )
                }
                putStringArray(ARG_KEY_MEMBER_COLLECTION_IDS, memberCollectionIds.toTypedArray())
                if (specChartData != null) {
                    putParcelable(ARG_KEY_SPEC_CHART, specChartData)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
