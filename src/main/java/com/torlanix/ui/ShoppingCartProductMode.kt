/*
 * Describes an add-to-cart started from the cart's product list. Hit source and tracking source
 * are the same string resource, no id is carried, and the SKU action is AddToCart.
 */
package com.torlanix.ui

import android.content.Context
import com.torlanix.R
import com.torlanix.product.sku.repo.SkuAction

/** An add to the cart from the shopping cart's product list. */
class ShoppingCartProductMode : AddShoppingCartMode {
    override fun getEventHitFrom(context: Context): String = context.getString(R.string.fa_shopping_cart)

    override fun getTrackingFrom(context: Context): String = context.getString(R.string.fa_shopping_cart)

    /**
     * Null here matches hasId returning false.
     */
    override fun getId(context: Context): String? = null

    override fun isCustomMode(): Boolean = false

    override fun hasId(): Boolean = false

    override fun getSkuAction(): SkuAction = SkuAction.AddToCart
}
