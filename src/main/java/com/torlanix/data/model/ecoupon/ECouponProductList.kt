/*
 * Gson models of a paged product list for a coupon. ECouponProductList holds one page of Product
 * entries plus a total count. Each Product carries the sale page's price, pictures, sale and
 * listing flags, points prices, promotion prices and free-form metafields. PointsPayPair is the
 * element type of a product's list of points-and-cash price pairs.
 */
package com.torlanix.data.model.ecoupon

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.model.promotionprice.PromotionPrice
import java.math.BigDecimal

/** One page of the products a coupon applies to, with the count of all of them. */
data class ECouponProductList(
    @SerializedName("TotalCount") private val totalCount: Int?,
    @SerializedName("ProductList") val productList: List<Product>?,
) {
    /**
     * totalCount is private, so Kotlin generates no getter for it and this function is its only
     * accessor. A missing or null TotalCount reads as 0, so a page whose JSON has items but no
     * TotalCount still reports 0.
     */
    fun getTotalCount(): Int = totalCount ?: 0

    /**
     * The single PairsPrice and PairsPoints fields sit beside DisplayPointsPayPairsList, which may
     * hold any number of PointsPayPair entries. Both start-time fields are kept as raw Long
     * values, with no conversion here.
     */
    data class Product(
        @SerializedName("SalePageId") val salePageId: Int,
        @SerializedName("Price") val price: BigDecimal,
        @SerializedName("Title") val title: String,
        @SerializedName("PicList") val picList: List<String>?,
        @SerializedName("PicUrl") val picUrl: String?,
        @SerializedName("SuggestPrice") val suggestPrice: BigDecimal?,
        @SerializedName("IsSoldOut") val isSoldOut: Boolean,
        @SerializedName("SellingStartDateTime") val sellingStartDateTime: Long?,
        @SerializedName("SoldOutActionType") val soldOutActionType: String?,
        @SerializedName("PriceDisplayType") val priceDisplayType: PriceDisplayType?,
        @SerializedName("PairsPrice") val pairsPrice: BigDecimal?,
        @SerializedName("PairsPoints") val pairsPoints: Int?,
        @SerializedName("DisplayPointsPayPairsList") val displayPointsPayPairsList: List<PointsPayPair>?,
        @SerializedName("DisplayTags") val displayTags: List<String>?,
        @SerializedName("PromotionPriceList") val promotionPriceList: List<PromotionPrice>?,
        @SerializedName("IsRestricted") val isRestricted: Boolean,
        @SerializedName("ListingStartDateTime") val listingStartDateTime: Long?,
        @SerializedName("IsShowSellingStartDateTime") val isShowSellingStartDateTime: Boolean,
        @SerializedName("EnableIsComingSoon") val enableIsComingSoon: Boolean,
        @SerializedName("Metafields") val metafields: Map<String, Any?>?,
        @SerializedName("SalesChannel") val salesChannel: List<String>?,
        @SerializedName("SkuId") val skuId: Long?,
        @SerializedName("SkuOuterId") val skuOuterId: String?,
    )

    /** A price paid partly in points. */
    data class PointsPayPair(
        @SerializedName("PairsPoints") val pairsPoints: Int,
        @SerializedName("PairsPrice") val pairsPrice: BigDecimal,
    )
}
