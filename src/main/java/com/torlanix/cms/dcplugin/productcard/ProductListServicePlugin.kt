/*
 * Builds a product list from a CMS payload that asks for category, recommendation or sale-page
 * products, and publishes it to the plugin's data store. onCreate must run first, because it
 * stores the context, nav id and page title that perform and handlePayload read later. perform
 * decodes the payload and binds a data source and a ProductCardViewModel, both keyed by the
 * payload's data key, into productSource. It then starts loadProductData in the view model's
 * scope, which goes through handlePayload and then saveProductGroup. A restricted-product LiveData
 * observer stays registered until onDestroy and refreshes the cards whenever it fires.
 */
package com.torlanix.cms.dcplugin.productcard

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.quasatra.app.androiduicore.plugin.pluginSDK.IServicePlugin
import com.quasatra.app.androiduicore.plugin.pluginSDK.ServicePluginContext
import com.quasatra.app.androiduicore.presentation.navigation.ScreenData
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.misc.serializetion.toJsonElement
import com.google.gson.Gson
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.cms.CmsRecommendProductRepo
import com.torlanix.cms.CmsRecommendViewType
import com.torlanix.cms.data.CmsProductGroup
import com.torlanix.cms.dcplugin.utils.getTrackingCode
import com.torlanix.cms.dcplugin.utils.getTrackingViewTypeName
import com.torlanix.cms.helper.CmsHelper
import com.torlanix.core.analytics.crashlytics.NyCrashlytics
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.model.thirdpartyrecommend.RecommendProductTrackingInfo
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.data.model.cms.model.data.CmsProductInfo
import com.torlanix.module.base.R
import com.torlanix.product.RestrictedProduct
import com.torlanix.productcard.repo.DefaultProductCardDataSource
import com.torlanix.productcard.repo.ProductCardConfig
import com.torlanix.productcard.viewmodel.ProductCardViewModel
import com.torlanix.productcard.viewmodel.ProductCardViewModelFactory
import com.torlanix.thirdpartyrecommend.ThirdPartyRecommendType
import com.torlanix.ui.QuasaTraMainPageMode
import com.torlanix.ui.QuasaTraSitePageMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

class ProductListServicePlugin : IServicePlugin {

    override val name: String = "@91app-design-cloud/product-list-service"
    override val version: String = "1.0.0"
    /**
     * Guards against registering the observer twice when perform runs more than once, and lets
     * onDestroy remove it only if it was added.
     */
    private var isObserving = false
    /**
     * Kept in a field so that removeObserver gets the same instance that observeForever
     * registered.
     */
    private val restrictedProductObserver = Observer<Boolean> { onRestrictedProductChanged(it) }

    /**
     * Every group built here gets its card edge from this ratio.
     */
    private val cardAspectRatio = "1:1"
    /**
     * Used only as the orderTypeName of sale-page groups.
     */
    private val orderBy = ProductListOrderBy.Newest

    /**
     * Starts as empty rather than null; onCreate may set it to null, and only the value "/"
     * selects the homepage settings.
     */
    private var navId: String? = ""
    private var pageTitle: String? = null

    private var pluginContext: ServicePluginContext = ServicePluginContext()
    /**
     * Stays empty until a payload decodes, and saveProductGroup writes nothing while it is blank.
     */
    private var dataStoreKey: String = ""

    private val repository = ProductListRepository()
    /**
     * Holds the data source, view model and recommend repo, and is reused across perform calls.
     */
    private val productSource = ProductSourceInstance()

    override fun onCreate(context: ServicePluginContext) {
        pluginContext = context
        // Both values are read only when currentScreenInfo is a ScreenData; otherwise each is
        // null.
        this.navId = (context.dcViewModel?.currentScreenInfo as? ScreenData)?.navRoute?.navId
        this.pageTitle =  (context.dcViewModel?.currentScreenInfo as? ScreenData)?.pageMeta?.title
    }

    override fun onDestroy() {
        if (isObserving) {
            RestrictedProduct.getRestrictedLiveData().removeObserver(restrictedProductObserver)
            isObserving = false
        }
        this.productSource.clear()
    }

    override suspend fun perform(view: View, payload: Map<String, Any>?) {
        // Only a JSON boolean counts here; a null payload, a missing key or a non-boolean value
        // gives false, so nothing runs.
        val isActive = (payload?.get("isActive")?.toJsonElement()?.jsonPrimitive?.booleanOrNull) ?: false
        if (!isActive) return

        var vmStoreOwner = view.findViewTreeViewModelStoreOwner()
        if (vmStoreOwner == null) {
            vmStoreOwner = findViewModelStoreOwner(view)
        }

        // If decoding fails, the method returns without any setup, and the dataStoreKey from an
        // earlier call is kept.
        val rootPayload = try {
            val serializationPayload = payload.toJsonElement()
            val productListServicePayload = json.decodeFromJsonElement(ProductServicePayload.serializer(), serializationPayload)
            productListServicePayload
        } catch (e: Exception) {
            return
        }

        // Set before the view model lookup, because both view model keys are built from it.
        this.dataStoreKey = rootPayload.dataKey

       vmStoreOwner?.run {
            // Under getViewModelKey(key) + "_ds" the data source lives in the owner's store, so
            // the ProductCardViewModel kept under the plain key is built around that same data
            // source.
            val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ProductCardDataSourceViewModel() as T
            }).get(
                "${getViewModelKey(dataStoreKey)}_ds",
                ProductCardDataSourceViewModel::class.java)
            val dataSource = viewModel.dataSource
            this@ProductListServicePlugin.productSource.dataSource = dataSource
            this@ProductListServicePlugin.productSource.viewModel = ViewModelProvider(this, ProductCardViewModelFactory(view.context, dataSource)).get(getViewModelKey(dataStoreKey), ProductCardViewModel::class.java)
        } ?: run {

            // Without an owner no view model exists, so the later launch is skipped and no data
            // loads; only a default data source is created, and only once.
            if (this@ProductListServicePlugin.productSource.dataSource == null) {
                this@ProductListServicePlugin.productSource.dataSource = DefaultProductCardDataSource()
            }
        }

       with(this@ProductListServicePlugin.productSource.dataSource) {
           if (this == null) return@with
           // "/" selects the homepage GA category and the main page mode; any other navId,
           // including null, selects the custom page settings.
           if (navId == "/") {
               this.setGaCategory(view.context.getString(R.string.ga_data_category_favorite_homepage))
               this.setPageMode(QuasaTraMainPageMode())
           } else {
               this.setGaCategory(view.context.getString(R.string.ga_data_category_custompage))
               this.setPageMode(QuasaTraSitePageMode())
           }
       }

        this.productSource.dataSource?.setDisplaySetting(ProductCardConfig(view.context).getDisplaySetting())

        // observeForever has no lifecycle, so the observer is removed only in onDestroy.
        if (!isObserving) {
            RestrictedProduct.getRestrictedLiveData().observeForever(restrictedProductObserver)
            isObserving = true
        }

        // The load runs in viewModelScope, so clearing the view model cancels it even after
        // perform has returned.
        this.productSource.viewModel?.run {
            viewModelScope.launch {
                loadProductData(view, rootPayload)
            }
        }
    }

    suspend fun loadProductData(view: View, payloadData: ProductServicePayload) {
        try {
            val contentPaddingDp = repository.fetchPreloadData()
            // The preload result reaches the data source before the product group is built.
            productSource.dataSource?.setPreloadData(contentPaddingDp)
            val cmsProductGroup = handlePayload(view, payloadData)
            // A null group, as when the recommendation is unavailable, skips saving and leaves the
            // data store as it was.
            cmsProductGroup?.let {
                saveProductGroup(it)
            }
        } catch (e: CancellationException) {
            throw e // 不吞掉 coroutine cancel
        } catch (e: Exception) {
            // Any other failure is reported and then swallowed, so nothing is saved.
            NyCrashlytics.getInstance().recordException(Exception("DC ProductList load failed", e))
        }
    }

    fun isRecommendAvailable(provider: String, recommendType: String): Boolean {
        // Returns false until handlePayload has created the recommend repo.
        val source = productSource.recommendRepo ?: return false
        val type = ThirdPartyRecommendType.from(provider)
        return source.isAvailable(type, recommendType)
    }

    suspend fun handlePayload(view: View, data: ProductServicePayload): CmsProductGroup? {
        // Fetched once with a null argument before branching; the space info is shared by every
        // branch.
        val cmsSpaceInfo = repository.getSpaceInfo(null)
        val spaceTitle = repository.getTitle(null, cmsSpaceInfo)
        return when (data) {
            is ProductServicePayload.CategoryProductInfo -> {
                // 分類
                val categoryId = data.categoryId
                val orderTypeName = data.orderBy.name
                val limit = data.limit ?: 4
                val cmsProductCardEdge = CmsProductCardEdge(CmsHelper.convertToHeightWidthRatio(CardEdgeScale(cardAspectRatio)))
                val productCard = repository.getCategoryProducts(categoryId, orderTypeName, limit)

                val note = productSource.viewModel
                // When reordering is off, the view model is null or reorderProducts returns null,
                // the unreordered productCard list is used.
                val getNyMemberSalePageEntity = if (NyConfigV2.isProductReorderEnabled()) {
                    note?.reorderProducts(productCard, data.orderBy.toEntity())
                } else null
                CmsProductGroup(
                    cmsProductInfo = CmsProductInfo(categoryId = categoryId, orderTypeName = orderTypeName),
                    data = getNyMemberSalePageEntity ?: productCard,
                    trackingCode = "",
                    title = spaceTitle,
                    displaySpaceSetting = cmsSpaceInfo,
                    cardEdge = cmsProductCardEdge
                )
            }

            is ProductServicePayload.RecommendationProductInfo -> {
                // count arrives as a string; "10" gives 10, while a missing or non-numeric value
                // gives 6.
                val recommendCount = data.count?.toIntOrNull() ?: 6
                val provider = data.provider
                val recommendType = data.recommendType
                val pageCode = (pluginContext.componentName ?: "")
                val trackingCode = getTrackingCode(navId)

                // Created lazily on the first recommendation payload and reused after that.
                if (productSource.recommendRepo == null) {
                    productSource.recommendRepo = CmsRecommendProductRepo(view.context) }
                if (!isRecommendAvailable(provider, recommendType)) return null

                // Defaults to ""; this value goes only into recommendExternalId, while the request
                // and CmsProductInfo use recommendType as externalId.
                val externalId = productSource.recommendRepo?.getExternalId(ThirdPartyRecommendType.from(provider), recommendType) ?: ""

                val productWrapper = productSource.recommendRepo?.getRecommendProducts(
                    trackingCode = trackingCode,
                    viewTypeName = CmsRecommendViewType.nameFromNavId(navId),
                    pageCode = pageCode,
                    recommendType = ThirdPartyRecommendType.from(provider),
                    externalId = recommendType,
                    count = recommendCount
                )
                val productList = productWrapper?.products
                // The view is tracked only when the recommendation returned at least one product.
                if (productList?.isNotEmpty() == true) {
                    val viewTypeName = getTrackingViewTypeName(navId)
                    AnalyticsManager.getInstance()?.trackRecommendProductView(
                        recommendProduct = productWrapper,
                        viewId = viewTypeName,
                        viewTitle = pageTitle)
                }

                // A null wrapper still gives a group, with an empty list and a default tracking
                // info.
                CmsProductGroup(
                    cmsProductInfo = CmsProductInfo(
                        limit = recommendCount,
                        provider = provider,
                        externalId = recommendType,
                        recommendType = data.recommendCode
                    ),
                    data = productList ?: emptyList(),
                    trackingCode = "",
                    title = repository.getRecommendTitle(null, cmsSpaceInfo),
                    displaySpaceSetting = cmsSpaceInfo,
                    cardEdge = CmsProductCardEdge(CmsHelper.convertToHeightWidthRatio(CardEdgeScale(cardAspectRatio))),
                    recommendProductTrackingInfo = productWrapper?.getTracking() ?: RecommendProductTrackingInfo(),
                    recommendExternalId = externalId
                )
            }

            is ProductServicePayload.SalePageProductInfo -> {
                val idList = data.salePageIds
                // The ids are joined with commas, so [12, 34] becomes "12,34".
                val getNyMemberSalePageEntity = repository.getSalePageProducts(idList.joinToString(","), false,true)
                CmsProductGroup(
                    cmsProductInfo = CmsProductInfo(orderTypeName = orderBy.name),
                    displaySpaceSetting = cmsSpaceInfo,
                    cardEdge = CmsProductCardEdge(CmsHelper.convertToHeightWidthRatio(CardEdgeScale(cardAspectRatio))),
                    title = spaceTitle,
                    data = getNyMemberSalePageEntity,
                    trackingCode = "")
            }
        }
    }

    fun saveProductGroup(cmsProductGroup: CmsProductGroup?) {
        if (dataStoreKey.isNotBlank()) {

            val JSONArray = Gson()
            val cmsProductGroupDataList = cmsProductGroup?.data
            // Each product is put in the data source's product map by salePageId, so a later
            // duplicate id replaces an earlier one; the result is a list of JSON strings, or null
            // when the group or its data is null.
            val listModule = cmsProductGroupDataList?.map {
                productSource.dataSource?.getProductMap()?.put( it.salePageId, it)
                JSONArray.toJson(it)
            }

            // Views are notified after the product map is filled and before the data store is
            // written.
            productSource.viewModel?.notifyProductsChanged()
            // This empties the list on the caller's group, so the JSON under "<key>_group" holds
            // only metadata, while the products sit under the key itself.
            cmsProductGroup?.data = emptyList()
            pluginContext.dataStore?.setData(dataStoreKey, (listModule).toJsonElement())
            pluginContext.dataStore?.setData("${dataStoreKey}_group", JSONArray.toJson(cmsProductGroup).toJsonElement())
        }
    }

    private fun onRestrictedProductChanged(value: Boolean) {
        // The Boolean value is ignored; any change only makes the cards refresh.
        this.productSource.viewModel?.notifyProductsChanged()
    }
}
