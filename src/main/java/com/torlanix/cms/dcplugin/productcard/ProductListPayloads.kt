package com.torlanix.cms.dcplugin.productcard

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torlanix.cms.CmsRecommendProductRepo
import com.torlanix.productcard.data.ProductCardOrderBy
import com.torlanix.productcard.repo.DefaultProductCardDataSource
import com.torlanix.productcard.viewmodel.ProductCardViewModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a product-list service component loads into the page's data store under [dataKey]. */
@Serializable
sealed class ProductServicePayload {
    abstract val dataKey: String

    @Serializable
    @SerialName("Category")
    data class CategoryProductInfo(
        override val dataKey: String,
        val categoryId: Int,
        val orderBy: ProductListOrderBy = ProductListOrderBy.Newest,
        val limit: Int? = null,
    ) : ProductServicePayload()

    @Serializable
    @SerialName("Recommendation")
    data class RecommendationProductInfo(
        override val dataKey: String,
        val provider: String,
        val recommendType: String,
        val recommendCode: String? = null,
        val count: String? = null,
    ) : ProductServicePayload()

    @Serializable
    @SerialName("SalePage")
    data class SalePageProductInfo(override val dataKey: String, val salePageIds: List<Int>) : ProductServicePayload()
}

/** The order of a category's products, as the DC page names it. */
@Serializable
enum class ProductListOrderBy {
    Newest, PriceHighToLow, PriceLowToHigh, Sales, Curator;

    fun toEntity(): ProductCardOrderBy = ProductCardOrderBy.valueOf(name)
}

/** A product-card widget's props: its place in the list, the list's data key and its picture ratio preset. */
@Serializable
data class ProductCardWidgetPayload(
    val index: Int,
    val dataSource: DataSource,
    val cardEdgeScale: CardEdgeScalePreset? = null,
) {
    @Serializable
    data class DataSource(val key: String)

    @Serializable
    data class CardEdgeScalePreset(val value: String)
}

/** One list's product cards: the data source kept across the plugin's performs, its view model and recommendations. */
class ProductSourceInstance {
    var dataSource: DefaultProductCardDataSource? = null
    var viewModel: ProductCardViewModel? = null
    var recommendRepo: CmsRecommendProductRepo? = null

    fun clear() {
        dataSource = null
        viewModel = null
        recommendRepo = null
    }
}

/** Keeps a list's data source in the host's view model store, so the list's cards outlive a page reload. */
class ProductCardDataSourceViewModel : ViewModel() {
    val dataSource = DefaultProductCardDataSource()
}

/** The key of the product-card view model of the list stored under [dataKey]. */
fun getViewModelKey(dataKey: String) = "dc_product_list_$dataKey"

/** The view model store of the activity that hosts [view], for a view outside a view-tree owner. */
fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? {
    var context: Context? = view.context
    while (context is ContextWrapper) {
        if (context is ViewModelStoreOwner) return context
        context = context.baseContext
    }
    return null
}
