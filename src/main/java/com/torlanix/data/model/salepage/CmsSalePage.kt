/*
 * Holds the sale pages of one CMS block as a JSON mapper fills them. A nullable list of Data items
 * sits under the "Data" key, and it is null when that key is absent. Each Data keeps its fields
 * private and exposes them through getters. Nearly every value there is nullable, so a missing key
 * shows up as null and each caller chooses its own fallback.
 */
package com.torlanix.data.model.salepage

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.core.model.point.DisplayPointsPayPairs
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PromotionPrice
import com.torlanix.data.model.salepagegroup.SalePageGroup
import java.math.BigDecimal

/** The sale pages of a CMS block as the mobile-web API sends them. */
class CmsSalePage(@SerializedName("Data") val data: List<Data>? = null) {
    /**
     * Every field except salePageId is nullable and defaults to null, and salePageId defaults to
     * 0. Because all parameters have defaults, a no-argument constructor exists and a reflective
     * parser starts from these values.
     */
    class Data(
        @SerializedName("SalePageId") private val salePageId: Int = 0,
        @SerializedName("SalePageCode") private val salePageCode: String? = null,
        @SerializedName("Title") private val title: String? = null,
        @SerializedName("IsDynamicPic") private val isDynamicPic: Boolean? = null,
        @SerializedName("DynamicPicUrl") private val dynamicPicUrl: String? = null,
        @SerializedName("PicUrl") private val picUrl: String? = null,
        @SerializedName("PicList") private val picList: List<String>? = null,
        @SerializedName("IsSoldOut") private val isSoldOut: Boolean? = null,
        @SerializedName("SellingStartDateTime") private val sellingStartDateTime: TorlanixDate? = null,
        @SerializedName("IsComingSoon") private val isComingSoon: Boolean? = null,
        @SerializedName("SuggestPrice") private val suggestPrice: BigDecimal? = null,
        @SerializedName("Price") private val price: BigDecimal? = null,
        @SerializedName("PriceDisplayType") private val priceDisplayType: PriceDisplayType? = null,
        @SerializedName("PairsPrice") private val pairsPrice: BigDecimal? = null,
        @SerializedName("PairsPoints") private val pairsPoints: Long? = null,
        @SerializedName("DisplayPointsPayPairsList") private val displayPointsPayPairsList: List<DisplayPointsPayPairs>? = null,
        @SerializedName("SellingQty") private val sellingQty: Long? = null,
        @SerializedName("StatusDef") private val statusDef: String? = null,
        @SerializedName("SoldOutActionType") private val soldOutActionType: String? = null,
        @SerializedName("DisplayTags") private val displayTags: List<DisplayTagGroup>? = null,
        @SerializedName("PromotionPriceList") private val promotionPriceList: List<PromotionPrice>? = null,
        @SerializedName("IsRestricted") private val isRestricted: Boolean? = null,
        @SerializedName("SalePageGroup") private val salePageGroup: SalePageGroup? = null,
        @SerializedName("ListingStartDateTime") private val listingStartDateTime: TorlanixDate? = null,
        @SerializedName("IsShowSellingStartDateTime") private val isShowSellingStartDateTime: Boolean? = null,
        @SerializedName("EnableIsComingSoon") private val enableIsComingSoon: Boolean? = null,
        @SerializedName("Metafields") private val metafields: Map<String, Any?>? = null,
    ) {
        // The id is an Int here, while the promotion SalePage and SalePageWrapper use a Long.
        fun getSalePageId() = salePageId
        fun getSalePageCode() = salePageCode
        fun getTitle() = title
        // This flag and the other is-getters return Boolean?, so a check such as == true is what
        // treats a missing flag as false.
        fun isDynamicPic() = isDynamicPic
        fun getDynamicPicUrl() = dynamicPicUrl
        fun getPicUrl() = picUrl
        fun getPicList() = picList
        fun isSoldOut() = isSoldOut
        // Dates come as TorlanixDate, or null when the key is absent.
        fun getSellingStartDateTime() = sellingStartDateTime
        fun isComingSoon() = isComingSoon
        fun getSuggestPrice() = suggestPrice
        fun getPrice() = price
        fun getPriceDisplayType() = priceDisplayType
        // A null pairs price or null pairs points means no points-plus-price offer was sent, which
        // is different from zero.
        fun getPairsPrice() = pairsPrice
        fun getPairsPoints() = pairsPoints
        fun getDisplayPointsPayPairsList() = displayPointsPayPairsList
        fun getSellingQty() = sellingQty
        fun getStatusDef() = statusDef
        fun getSoldOutActionType() = soldOutActionType
        fun getDisplayTags() = displayTags
        // Each element can be turned into the card model with toPricePromotion.
        fun getPromotionPriceList() = promotionPriceList
        fun isRestricted() = isRestricted
        // This is the raw group. SalePageGroup.fromMWeb drops a group whose code is null or empty.
        fun getSalePageGroup() = salePageGroup
        fun getListingStartDateTime() = listingStartDateTime
        fun isShowSellingStartDateTime() = isShowSellingStartDateTime
        fun getEnableIsComingSoon() = enableIsComingSoon
        // The map values are untyped Any?, so callers cast each entry.
        fun getMetafields() = metafields
    }
}
