package com.torlanix.productcard.repo

import com.torlanix.category.productcardcomponent.ProductCardEntity
import com.torlanix.ui.QuasaTraPageMode

/**
 * The product cards one list shows, keyed by sale page id, with what the cards need besides the
 * product: the member's collected ids, the analytics category, the page mode, the display setting
 * and the list's content padding.
 */
class DefaultProductCardDataSource {
    val cardMap: MutableMap<Int, ProductCardEntity> = linkedMapOf()
    var memberCollectionIds: List<String> = emptyList()
        private set
    var gaCategory: String = ""
        private set
    var pageMode: QuasaTraPageMode? = null
        private set
    var displaySetting: ProductCardConfig.DisplaySetting? = null
        private set
    var contentPaddingDp: Int = 0
        private set

    fun getProductMap(): MutableMap<Int, ProductCardEntity> = cardMap

    fun updateMemberCollectionIds(ids: List<String>) {
        memberCollectionIds = ids
    }

    fun setGaCategory(category: String) {
        gaCategory = category
    }

    fun setPageMode(mode: QuasaTraPageMode) {
        pageMode = mode
    }

    fun setDisplaySetting(setting: ProductCardConfig.DisplaySetting) {
        displaySetting = setting
    }

    fun setPreloadData(contentPaddingDp: Int) {
        this.contentPaddingDp = contentPaddingDp
    }
}
