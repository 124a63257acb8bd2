/*
 * Renders one product card widget from two CMS data-store streams: the product list and its group
 * settings. onCreate stores the plugin context and reads navigation id, page title and share URL
 * from the current screen. render decodes the props into a payload, subscribes to both streams by
 * widget key, and combines them off the main thread into a UI state. Only a Success state hosts
 * the product view, whose click listeners record an analytics interaction and then open the
 * product page or reels. onCreate must run before render, because without a stored context render
 * has no data store and shows nothing.
 */
package com.torlanix.cms.dcplugin.productcard

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.quasatra.app.androiduicore.plugin.pluginSDK.IWidgetPlugin
import com.quasatra.app.androiduicore.plugin.pluginSDK.WidgetPluginContext
import com.quasatra.app.androiduicore.presentation.navigation.ScreenData
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.misc.serializetion.toJsonElement
import com.google.gson.Gson
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.router.args.toProductPage
import com.torlanix.base.router.args.toProductPageByCode
import com.torlanix.cms.data.CmsProductGroup
import com.torlanix.cms.dcplugin.utils.getTrackingCategoryId
import com.torlanix.cms.dcplugin.utils.getTrackingCategoryName
import com.torlanix.cms.helper.CmsHelper
import com.torlanix.category.productcardcomponent.ProductCardEntity
import com.torlanix.core.model.salepagev2info.SalePageKindDef
import com.torlanix.core.model.thirdpartyrecommend.RecommendProductTrackingInfo
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.productcard.OnProductCardClickListener
import com.torlanix.productcard.data.ProductCardImagePage
import com.torlanix.productcard.data.ProductCardSalePageInfo
import com.torlanix.productcard.data.toTrackingContentSource
import com.torlanix.productcard.navigateToProductReels
import com.torlanix.productcard.navigateToProductReelsByCode
import com.torlanix.productcard.video.ProductCardVideoLifecycleEffect
import com.torlanix.productcard.video.ProductCardVideoVisibilityEffect
import com.torlanix.utils.ContentDescriptionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Suppress("unused")
class ProductCardPlugin : IWidgetPlugin {

    /**
     * Exposed unchanged through the name and version overrides below.
     */
    private val pluginName = "@91app-design-cloud/dc-product-card"
    private val pluginVersion = "1.0.0"

    override val name: String
        get() = pluginName

    override val version: String
        get() = pluginVersion

    /**
     * Stays null until onCreate runs; render then gets no stream subscriptions and the widget
     * settles in Empty.
     */
    private var pluginContext: WidgetPluginContext? = null

    /**
     * Represents the current state of the ProductCardPlugin UI.
     */
    private sealed class ProductCardUiState {
        /**
         * Initial state until the combined streams first emit; it draws nothing.
         */
        data object Loading : ProductCardUiState()
        /**
         * Covers a missing data store, a parse failure, an empty list, a missing group or an index
         * outside the list.
         */
        data object Empty : ProductCardUiState()
        /**
         * Carries the single entity picked by index together with the group that supplies the
         * fallback ratio and the tracking info.
         */
        data class Success(
            val index: Int,
            val productListSize: Int,
            val productCardEntity: ProductCardEntity,
            val cmsProductGroup: CmsProductGroup
        ) : ProductCardUiState()
    }

    /**
     * Screen info is read only once here; if it is not ScreenData, all three fields stay null and
     * tracking passes nulls for them.
     */
    override fun onCreate(context: WidgetPluginContext) {
        pluginContext = context
        navId = (context.dcViewModel?.currentScreenInfo as? ScreenData)?.navRoute?.navId
        pageTitle = (context.dcViewModel?.currentScreenInfo as? ScreenData)?.pageMeta?.title
        ogUrl = (context.dcViewModel?.currentScreenInfo as? ScreenData)?.ogUrl
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun render(
        view: View,
        props: Map<String, Any?>,
    ) {
        // The payload is decoded again whenever the props map changes; it is null on first
        // composition and after a decode error, so render returns early.
        val config: ProductCardWidgetPayload? = produceState<ProductCardWidgetPayload?>(
            initialValue = null,
            key1 = props,
        ) {
            value = try {
                json.decodeFromJsonElement(
                    ProductCardWidgetPayload.serializer(),
                    props.toJsonElement()
                )
            } catch (e: Exception) {
                null
            }
        }.value
        if (config == null) return
        // One Gson instance is kept across recompositions and reused for every emission.
        val gson = remember { Gson() }
        val index = config.index
        val widgetKey = config.dataSource.key
        val cardEdgeScalePreset = config.cardEdgeScale
        // A preset ratio from the payload overrides the group's own ratio; with no preset this is
        // null and the group's cardEdge ratio is used.
        val heightWidthRatio = remember(cardEdgeScalePreset?.value) {
            cardEdgeScalePreset?.value?.let {
                CmsHelper.convertToHeightWidthRatio(CardEdgeScale(it))
            }
        }
        // This state is not keyed on the widget key, so after a key change the previous state
        // stays on screen until the new streams emit.
        var uiState by remember {
            mutableStateOf<ProductCardUiState>(ProductCardUiState.Loading)
        }
        // Each widget key gets its own subscriptions; the group stream adds the suffix "_group" to
        // the key, so key "abc" reads "abc_group".
        val cmsProductListFlow = remember(widgetKey) {
            pluginContext?.dataStore?.subscribe(widgetKey)
        }
        val cmsProductGroupFlow = remember(widgetKey) {
            pluginContext?.dataStore?.subscribe("${widgetKey}_group")
        }
        // The effect restarts when the widget key or index changes, which cancels the previous
        // collection.
        LaunchedEffect(widgetKey, index) {
            if (cmsProductListFlow == null || cmsProductGroupFlow == null) {
                uiState = ProductCardUiState.Empty
                return@LaunchedEffect
            }

            // combine waits until both streams have emitted, then emits again on any new value,
            // pairing it with the latest value of the other stream.
            cmsProductListFlow
                .combine(cmsProductGroupFlow) { cmsProductListJson, cmsProductGroupJson ->
                    try {
                        // The list element is a JSON array of strings; each string is a JSON
                        // object that Gson turns into an entity.
                        val cmsProductList = json.decodeFromJsonElement(
                            ListSerializer(String.serializer()),
                            cmsProductListJson
                        ).map {
                            gson.fromJson(it, ProductCardEntity::class.java)
                        }

                        // A group that fails to parse yields null, which leads to Empty rather
                        // than an exception.
                        val cmsProductGroup = runCatching {
                            gson.fromJson(
                                json.decodeFromJsonElement(String.serializer(), cmsProductGroupJson),
                                CmsProductGroup::class.java
                            )
                        }.getOrNull()

                        // For example, with three products and index 3, the index is outside 0..2
                        // and the state becomes Empty.
                        if (cmsProductList.isNotEmpty() &&
                            cmsProductGroup != null &&
                            index in cmsProductList.indices
                        ) {
                            ProductCardUiState.Success(
                                index = index,
                                productListSize = cmsProductList.size,
                                productCardEntity = cmsProductList[index],
                                cmsProductGroup = cmsProductGroup
                            )
                        } else {
                            ProductCardUiState.Empty
                        }
                    } catch (_: Throwable) {
                        // Catching here turns any failure into Empty, so one bad emission does not
                        // end the collection.
                        ProductCardUiState.Empty
                    }
                }
                .flowOn(Dispatchers.Default)
                .collect {
                    uiState = it
                }
        }

        // Loading and Empty both leave the widget blank.
        when (val state = uiState) {
            ProductCardUiState.Loading, ProductCardUiState.Empty -> {
                // Nothing to show
            }

            is ProductCardUiState.Success ->
                RenderContent(
                    view = view,
                    entity = state.productCardEntity,
                    group = state.cmsProductGroup,
                    widgetKey = widgetKey,
                    ratio = heightWidthRatio ?: state.cmsProductGroup.cardEdge.heightWidthRatio
                )
        }
    }

    /**
     * Hosts a [QuasaTraCmsProductView] for [entity] and binds it to the view's
     * ViewModelStoreOwner and LifecycleOwner while the composable is in composition.
     */
    @Composable
    private fun RenderContent(
        view: View,
        entity: ProductCardEntity,
        group: CmsProductGroup,
        widgetKey: String,
        ratio: Double
    ) {
        // If the view tree has no ViewModelStoreOwner, this falls back to
        // findViewModelStoreOwner(view); a null result means the view is never bound.
        val lifecycleViewModel = view.findViewTreeViewModelStoreOwner() ?: findViewModelStoreOwner(view)
        val lifecycleOwner = LocalLifecycleOwner.current
        // The view tree's lifecycle owner is preferred, with the composition's owner as the
        // fallback.
        val viewLifecycleOwner = remember(view, lifecycleOwner) {
            view.findViewTreeLifecycleOwner() ?: lifecycleOwner
        }

        val salePageId = entity.salePageId
        // Holds the view made by the factory so the binding effect and the video effects can reach
        // it; it is null until the factory runs.
        val liveState = remember { mutableStateOf<QuasaTraCmsProductView?>(null) }
        // The listeners are created once in the factory, so they read these updated states to see
        // the latest entity and group.
        val currentEntity by rememberUpdatedState(entity)
        val currentGroup by rememberUpdatedState(group)

        // Binding happens only when a view already exists; it is repeated when either owner or the
        // sale page id changes.
        DisposableEffect(lifecycleViewModel, viewLifecycleOwner, salePageId) {
            val currentView = liveState.value
            if (currentView != null && lifecycleViewModel != null) {
                currentView.productCardView.bind(lifecycleViewModel, viewLifecycleOwner, salePageId)
            }

            onDispose {
                currentView?.productCardView?.let {
                    // Released in AndroidView's onRelease
                }
            }
        }

        // Listeners are set once in factory. They read the entity and group from the latest
        // composition.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                QuasaTraCmsProductView(it, widgetKey).also { createdView ->
                    liveState.value = createdView

                    // A product click records the interaction with no content source. An image
                    // click passes a source taken from the clicked image and opens the reels
                    // instead of the product page.
                    createdView.productCardView.setItemViewClickListener(
                        object : OnProductCardClickListener {
                            override fun onProductClick(info: ProductCardSalePageInfo) {
                                trackProductClick(currentEntity, pluginContext?.componentName, currentGroup.recommendProductTrackingInfo, null)
                                openProductPage(view.context, currentEntity)
                            }

                            override fun onProductImageClick(info: ProductCardSalePageInfo, clickedImage: ProductCardImagePage) {
                                trackProductClick(currentEntity, pluginContext?.componentName, currentGroup.recommendProductTrackingInfo, clickedImage.toTrackingContentSource(it))
                                openProductReels(view.context, currentEntity)
                            }
                        }
                    )
                }
            },
            update = { newView: QuasaTraCmsProductView ->
                liveState.value = newView

                ContentDescriptionUtils.setContentDescription(
                    newView,
                    if (SalePageKindDef.Hidden == entity.statusDef) {
                        // Hidden sale pages are identified by their code, all others by their
                        // numeric id, matching the rules used for tracking and navigation.
                        entity.salePageCode
                    } else {
                        entity.salePageId.toString()
                    }
                )

                newView.setHeightWidthRatio(ratio)
            },
            onRelease = {
                it.productCardView.release()
            }
        )

        // Read after AndroidView, so the recomposition that follows the factory setting liveState
        // passes the real view to the video effects.
        val v = liveState.value
        ProductCardVideoLifecycleEffect(v)
        ProductCardVideoVisibilityEffect(v)
    }

    /**
     * No cleanup is done here; the product view is released in AndroidView's onRelease.
     */
    override fun onDestroy() {}

    /**
     * Sends one content interaction event built from the entity and the screen fields stored in
     * onCreate.
     */
    private fun trackProductClick(
        cmsProduct: ProductCardEntity,
        contentType: String?,
        trackingInfo: RecommendProductTrackingInfo,
        contentSource: String?
    ) {
        // Hidden pages use their code, a nonzero id becomes its string, for example 1234 becomes
        // "1234", and otherwise the value is an empty string.
        val salePageCode = when {
            SalePageKindDef.Hidden == cmsProduct.statusDef -> cmsProduct.salePageCode
            cmsProduct.salePageId != 0 -> cmsProduct.salePageId.toString()
            else -> ""
        }

        // Category id and name are both derived from the navigation id captured in onCreate.
        val categoryId = getTrackingCategoryId(navId)
        val categoryName = getTrackingCategoryName(navId)

        // If getInstance returns null, no event is sent.
        AnalyticsManager.getInstance()?.trackContentInteraction(
            contentType,
            salePageCode,
            cmsProduct.title,
            categoryId,
            categoryName,
            pageTitle,
            ogUrl,
            null,
            trackingInfo.contentSource.ifEmpty {
                // A non-empty source from the group's tracking info wins; an empty one falls back
                // to the click's own source, which is null for a plain product click. An empty
                // uuid is also sent as null.
                null
            } ?: contentSource,
            trackingInfo.uuid.ifEmpty { null }
        )
    }

    /**
     * Hidden pages navigate by code; a page that is not hidden and has id 0 opens nothing.
     */
    private fun openProductPage(context: Context, product: ProductCardEntity) {
        if (SalePageKindDef.Hidden == product.statusDef) {
            NyRouteDestinations.toProductPageByCode(product.salePageCode).navigate(context)
        } else if (product.salePageId != 0) {
            NyRouteDestinations.toProductPage(product.salePageId).navigate(context)
        }
    }

    /**
     * Follows the same selection rules as openProductPage, but opens the product reels.
     */
    private fun openProductReels(context: Context, product: ProductCardEntity) {
        if (SalePageKindDef.Hidden == product.statusDef) {
            navigateToProductReelsByCode(context, product.salePageCode)
        } else if (product.salePageId != 0) {
            navigateToProductReels(context, product.salePageId)
        }
    }
    /**
     * Filled in by onCreate and read only by trackProductClick.
     */
    private var navId: String? = null
    private var pageTitle: String? = null
    private var ogUrl: String? = null
}
