/*
 * A button whose click runs add(), using the sale page and the options the caller set before the
 * click. With no sale page set, the click does nothing. A page with exactly one SKU is added
 * directly, one item, after a login check, on the view's lifecycle scope, and the listener hears
 * the start and a success. Any other SKU count opens the SKU picker with the order, mode and
 * collection ids, and the listener is not called.
 */
package com.torlanix.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.data.model.insert.InsertItemResponse
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.product.data.SalePageListingAdditionalInfo
import com.torlanix.product.sku.ProductSKUDialogFragment
import com.torlanix.product.sku.repo.SkuConfirmBehavior
import com.torlanix.base.api.ShoppingCartApiClient
import kotlinx.coroutines.launch

/**
 * Adds its sale page to the member's cart: a product with one spec at once (a visitor logs in
 * first), one with several through the SKU picker.
 */
class AddShoppingCartButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    /**
     * onAddStart fires just before the request, and onAddSuccess only when the reply's code is
     * API0001. Neither fires on the picker or login paths.
     */
    interface OnAddShoppingCart {
        fun onAddStart()
        fun onAddSuccess(returnCode: InsertItemResponse)
    }

    /**
     * Must be set before a click, since add() returns at once while it is null.
     */
    var salePageWrapper: SalePageWrapper? = null
    var salePageRegularOrder: SalePageRegularOrder? = null
    var additionalInfo: SalePageListingAdditionalInfo? = null
    var isEnablePromotionPrice: Boolean = false
    /**
     * Passed to the SKU picker as it is, even when never set.
     */
    private var mode: AddShoppingCartMode? = null
    private var memberCollectionIds: List<String> = emptyList()
    private var listener: OnAddShoppingCart? = null

    init {
        setOnClickListener { add() }
    }

    fun setMode(mode: AddShoppingCartMode) {
        this.mode = mode
    }

    fun setMemberCollectionIds(ids: List<String?>?) {
        // A null list or null entries are dropped: ["a", null] becomes ["a"].
        memberCollectionIds = ids.orEmpty().filterNotNull()
    }

    fun setonAddShoppingCartListener(listener: OnAddShoppingCart) {
        this.listener = listener
    }

    private fun add() {
        val salePage = salePageWrapper ?: return
        // singleOrNull gives null for zero SKUs as well as for several, so both cases open the
        // picker.
        val sku = salePage.skuList.singleOrNull()
        if (sku == null) {
            // The picker needs a FragmentActivity's fragment manager, so with any other context
            // the click does nothing.
            val activity = context as? FragmentActivity ?: return
            ProductSKUDialogFragment.newInstance(salePage, salePageRegularOrder, mode, SkuConfirmBehavior.AddToCart, null, null, memberCollectionIds)
                .show(activity.supportFragmentManager, ProductSKUDialogFragment::class.java.name)
            return
        }
        // A visitor is sent to login and nothing is added. This check runs only on the single-SKU
        // path.
        if (!LoginStatusHelper.isLoggedIn()) {
            NyRouteDestinations.toLogin().navigate(context)
            return
        }
        // A view with no lifecycle owner sends nothing and does not call onAddStart. The launched
        // request ends when that owner is destroyed.
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: return
        listener?.onAddStart()
        scope.launch {
            // Any thrown error becomes a reply with a null code and the error's message, so it
            // ends in the toast below.
            val response = runCatching { ShoppingCartApiClient.insertItem(salePage.salePageId, sku.saleProductSKUId, 1) }
                .getOrElse { InsertItemResponse(null, it.message, null) }
            if (response.returnCode == "API0001") listener?.onAddSuccess(response)
            else Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
        }
    }
}
