/*
 * Holds one sale page from a search answer. Every field is private, nullable and defaulted to
 * null, so any subset can be built. Each getter returns its field as stored, with no checks or
 * conversion. Nested parts come from the app's data models. Tags and promotion prices are each
 * wrapped in a one-field class.
 */
package com.torlanix.graphql.api.fragment

import com.torlanix.core.model.bffmodel.scalar.MetaFieldModel
import com.torlanix.core.model.date.NyTimestamp
import com.torlanix.data.model.ecoupon.ECouponProductList
import com.torlanix.data.model.promotionprice.PromotionPrice
import com.torlanix.data.model.salepagegroup.SalePageGroup

/** The search query's sale-page fragment (the app's own generated GraphQL class, written by hand). */
class SalePageFromSearch(
    private val salePageId: Long? = null,
    private val title: String? = null,
    private val picUrl: String? = null,
    private val picList: List<String>? = null,
    private val isSoldOut: Boolean? = null,
    private val sellingStartDateTime: NyTimestamp? = null,
    private val suggestPrice: Number? = null,
    private val price: Number? = null,
    private val priceDisplayType: String? = null,
    private val pairsPrice: Number? = null,
    private val pairsPoints: Number? = null,
    private val displayPointsPayPairsList: List<ECouponProductList.PointsPayPair?>? = null,
    private val soldOutActionType: String? = null,
    private val displayTags: List<DisplayTag?>? = null,
    private val salePageGroup: SalePageGroup? = null,
    private val promotionPrices: List<PromotionPrices?>? = null,
    private val isRestricted: Boolean? = null,
    private val listingStartDateTime: NyTimestamp? = null,
    private val isShowSellingStartDateTime: Boolean? = null,
    private val enableIsComingSoon: Boolean? = null,
    private val metafields: MetaFieldModel? = null,
) {
    /**
     * Each tag string sits in its own object, so both list entries and tags can be null.
     */
    data class DisplayTag(val displayTag: String?)
    /**
     * Each promotion price is wrapped the same way as the tags.
     */
    data class PromotionPrices(val promotionPrice: PromotionPrice?)

    fun getSalePageId() = salePageId
    fun getTitle() = title
    fun getPicUrl() = picUrl
    fun getPicList() = picList
    /**
     * Returns Boolean?, so null means the flag was not set rather than false.
     */
    fun isSoldOut() = isSoldOut
    fun getSellingStartDateTime() = sellingStartDateTime
    fun getSuggestPrice() = suggestPrice
    fun getPrice() = price
    fun getPriceDisplayType() = priceDisplayType
    fun getPairsPrice() = pairsPrice
    /**
     * Paired with getPairsPrice as a price-and-points option.
     */
    fun getPairsPoints() = pairsPoints
    fun getDisplayPointsPayPairsList() = displayPointsPayPairsList
    fun getSoldOutActionType() = soldOutActionType
    fun getDisplayTags() = displayTags
    fun getSalePageGroup() = salePageGroup
    fun getPromotionPrices() = promotionPrices
    /**
     * Like the other flags, null here is not the same as false.
     */
    fun isRestricted() = isRestricted
    fun getListingStartDateTime() = listingStartDateTime
    fun isShowSellingStartDateTime() = isShowSellingStartDateTime
    /**
     * Named with get rather than is, so Java calls getEnableIsComingSoon().
     */
    fun getEnableIsComingSoon() = enableIsComingSoon
    fun getMetafields() = metafields
}
