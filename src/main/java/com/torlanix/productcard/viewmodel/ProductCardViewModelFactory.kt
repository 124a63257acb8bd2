/*
 * Each create call builds a new ProductCardViewModel over the same context and data source,
 * whatever class is asked for. The unchecked cast hands that model back as T.
 */
package com.torlanix.productcard.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.productcard.repo.DefaultProductCardDataSource

/** Makes the [ProductCardViewModel] of one list over its data source. */
class ProductCardViewModelFactory(
    private val context: Context,
    private val dataSource: DefaultProductCardDataSource,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductCardViewModel(context, dataSource) as T
}
