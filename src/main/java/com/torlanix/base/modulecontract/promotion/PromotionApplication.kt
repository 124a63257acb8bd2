/*
 * Contract for a promotion module, exposing an init step, a list repository, the base, web, list
 * and detail URLs, a source string and a title.
 */
package com.torlanix.base.modulecontract.promotion

import com.torlanix.base.modulecontract.ModuleApplication

interface PromotionApplication : ModuleApplication {
    fun init()

    fun getPromotionListRepo(): PromotionListRepo

    fun getPromotionBaseUrl(): String
    fun getPromotionWebUrl(): String
    fun getPromotionListUrl(): String
    fun getPromotionDetailUrl(): String
    fun getPromotionSource(): String

    fun getPromotionTitle(): String

    /** The shop home's present dialog has closed (ShopHomePresentDialog). */
    fun onPresentDialogClosed()
}
