package com.torlanix.ui

import android.content.Context
import com.torlanix.product.sku.repo.SkuAction
import java.io.Serializable

/** Where an add-to-cart starts from, as tracking reports it, and the SKU action it takes. */
interface AddShoppingCartMode : Serializable {
    fun getEventHitFrom(context: Context): String
    fun getTrackingFrom(context: Context): String
    fun getId(context: Context): String?
    fun isCustomMode(): Boolean
    fun hasId(): Boolean
    fun getSkuAction(): SkuAction
}
