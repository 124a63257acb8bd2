package com.torlanix.productcard.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlanix.category.productcardcomponent.ProductCardEntity
import com.torlanix.productcard.data.ProductCardOrderBy
import com.torlanix.productcard.repo.DefaultProductCardDataSource
import com.torlanix.productcard.repo.ProductCardConfig

/**
 * Holds one list's product cards for the card views that bind to it: [cards] is the data
 * source's cards by sale page id, published again on [notifyProductsChanged].
 */
class ProductCardViewModel(
    context: Context,
    val dataSource: DefaultProductCardDataSource,
) : ViewModel() {
    private val config = ProductCardConfig(context.applicationContext)
    private val _cards = MutableLiveData<Map<Int, ProductCardEntity>>(emptyMap())
    val cards: LiveData<Map<Int, ProductCardEntity>> = _cards

    /** Publishes the cards the data source was filled with; the shop's display setting applies unless one was set. */
    fun initialize() {
        if (dataSource.displaySetting == null) dataSource.setDisplaySetting(config.getDisplaySetting())
        notifyProductsChanged()
    }

    /** The data source's cards changed (loaded, restricted, collected): the card views redraw. Any thread. */
    fun notifyProductsChanged() {
        _cards.postValue(dataSource.getProductMap().toMap())
    }

    /** The products in the order the server sent ([orderBy]), sold-out ones last; null for none. */
    @Suppress("UNUSED_PARAMETER")
    fun reorderProducts(products: List<ProductCardEntity>, orderBy: ProductCardOrderBy): List<ProductCardEntity>? =
        products.takeIf { it.isNotEmpty() }?.sortedBy { it.isSoldOut }
}
