/*
 * Keeps the picker's whole screen as one UiState in LiveData and sends one-shot actions through a
 * second LiveData of events. load builds the first state from the repo, and select and changeQty
 * edit it. confirm either hands a basket event to the host, asks for login, or adds to the cart in
 * a coroutine. After a successful add, it writes back the cart count, tracks the add and, for
 * BuyNow, asks to go to the cart.
 */
package com.torlanix.product.sku.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageSku
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.product.data.SpecChartData
import com.torlanix.product.promotion.RegularOrderPromotionUiState
import com.torlanix.product.sku.BasketSkuEvent
import com.torlanix.product.sku.repo.ProductSkuAnalyticsRepo
import com.torlanix.product.sku.repo.ProductSkuRepo
import com.torlanix.product.sku.repo.SkuConfirmBehavior
import kotlinx.coroutines.launch

/** The SKU picker: the chosen spec and quantity, and what confirming does with them. */
class ProductSkuViewModel(private val repo: ProductSkuRepo, private val analyticsRepo: ProductSkuAnalyticsRepo) : ViewModel() {
    data class UiState(
        val salePage: SalePageWrapper,
        val selected: SalePageSku?,
        val qty: Int,
        /** Why nothing can be bought (a string resource), or null. */
        val unavailableReason: Int?,
        val regularOrder: SalePageRegularOrder?,
        val behavior: SkuConfirmBehavior,
        val promotion: RegularOrderPromotionUiState?,
        val specChart: SpecChartData?,
        val isAdding: Boolean = false,
        /** The cart's count after this picker added to it, or null. */
        val cartCount: Int? = null,
    )

    sealed interface Event {
        object Login : Event
        object GoToCart : Event
        class Basket(val event: BasketSkuEvent) : Event
        class Message(val text: String) : Event
    }

    val state = MutableLiveData<UiState>()
    /** One-shot events; the view clears each after handling it. */
    val event = MutableLiveData<Event?>()

    fun load() {
        // Runs once per view model, so rebinding keeps the chosen spec and quantity. The
        // unavailable reason is fixed at this moment and never recomputed. The first spec with
        // stock is chosen: with stocks 0 and 3, the second spec starts selected; if no spec has
        // stock, nothing is chosen.
        if (state.value != null) return
        val salePage = repo.salePage
        val regularOrder = repo.regularOrder
        state.value = UiState(salePage, salePage.skuList.firstOrNull { it.sellingQty > 0 }, 1,
            repo.unavailableReason(System.currentTimeMillis()), regularOrder, repo.behavior, regularOrder?.toPromotionUiState(), repo.specChart)
    }

    /** A sold-out spec cannot be chosen. */
    fun select(sku: SalePageSku) {
        val current = state.value ?: return
        if (sku.sellingQty <= 0) return
        // Lowers the quantity to the new spec's stock, e.g. 5 becomes 2 when the new spec has 2
        // left.
        state.value = current.copy(selected = sku, qty = current.qty.coerceAtMost(sku.sellingQty))
    }

    /** The quantity stays between 1 and the chosen spec's stock. */
    fun changeQty(delta: Int) {
        val current = state.value ?: return
        val max = current.selected?.sellingQty ?: 1
        // With no spec chosen the cap is 1. coerceAtLeast keeps the range valid, since coerceIn
        // throws when the upper bound is below 1.
        state.value = current.copy(qty = (current.qty + delta).coerceIn(1, max.coerceAtLeast(1)))
    }

    fun confirm() {
        val current = state.value ?: return
        val sku = current.selected
        if (current.unavailableReason != null || sku == null || current.isAdding) return
        when {
            // A basket hand-off is checked before membership, so it needs no login.
            repo.behavior == SkuConfirmBehavior.AddToBasket -> event.value = Event.Basket(repo.basketEvent(sku, current.qty))
            !repo.isMember -> event.value = Event.Login
            else -> addToCart(current, sku)
        }
    }

    private fun addToCart(current: UiState, sku: SalePageSku) {
        state.value = current.copy(isAdding = true)
        viewModelScope.launch {
            val count = try {
                val response = repo.addToCart(sku, current.qty)
                // Only the API0001 return code counts as success; any other code shows the server
                // message and leaves the count null. A success with no data also gives null, but
                // shows no message.
                if (response.returnCode == "API0001") response.data?.shoppingCartCount else null.also { event.value = Event.Message(response.message.orEmpty()) }
            } catch (e: Exception) {
                null.also { event.value = Event.Message(e.message.orEmpty()) }
            }
            // Reads the latest state rather than current, and keeps the previous cart count when
            // this add failed.
            state.value = state.value?.copy(isAdding = false, cartCount = count ?: state.value?.cartCount)
            if (count != null) {
                analyticsRepo.trackAddToCart(sku, current.qty)
                if (repo.behavior == SkuConfirmBehavior.BuyNow) event.value = Event.GoToCart
            }
        }
    }
}

/**
 * Builds a ProductSkuViewModel whatever class is requested.
 */
class ProductSKUViewModelFactory(private val repo: ProductSkuRepo, private val analyticsRepo: ProductSkuAnalyticsRepo) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductSkuViewModel(repo, analyticsRepo) as T
}
