/*
 * Contract for a promotion popup module: set it up with a Context, record page, product and
 * campaign tracking data, and show a popup in general or for one product, or dismiss it.
 */
package com.torlanix.base.modulecontract.promopopup

import android.content.Context
import com.torlanix.base.modulecontract.ModuleApplication

interface PromoPopupApplication : ModuleApplication {

    fun init(context: Context)

    fun trackPageItems(pageType: String, itemIds: List<String>)

    fun showPopup()

    fun showPopupForProduct(productId: String)

    fun trackProducts(productIds: List<String>)

    fun trackProduct(productId: String)

    fun trackCampaign(source: String, medium: String, campaign: String, content: String, term: String?)

    fun dismissPopup()
}
