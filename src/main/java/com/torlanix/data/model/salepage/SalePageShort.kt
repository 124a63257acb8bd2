package com.torlanix.data.model.salepage

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.core.model.point.DisplayPointsPayPairs
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PromotionPrice
import java.math.BigDecimal

/** A sale page in short form, as the shop's list APIs send it (their field names). */
@Suppress("PropertyName")
data class SalePageShort(
    @SerializedName("SalePageId") val SalePageId: Int = 0,
    @SerializedName("Title") val Title: String? = null,
    @SerializedName("PicUrl") val PicUrl: String = "",
    @SerializedName("PicList") val PicList: List<String>? = null,
    @SerializedName("IsSoldOut") val IsSoldOut: Boolean = false,
    @SerializedName("SellingStartDateTime") val SellingStartDateTime: TorlanixDate? = null,
    @SerializedName("SuggestPrice") val SuggestPrice: BigDecimal? = null,
    @SerializedName("Price") val Price: BigDecimal? = null,
    @SerializedName("PriceDisplayType") val priceDisplayType: PriceDisplayType? = null,
    @SerializedName("PairsPrice") val pairsPrice: BigDecimal? = null,
    @SerializedName("PairsPoints") val pairsPoints: Int = 0,
    @SerializedName("DisplayPointsPayPairsList") val displayPointsPayPairsList: List<DisplayPointsPayPairs>? = null,
    @SerializedName("SoldOutActionType") val SoldOutActionType: String? = null,
    @SerializedName("DisplayTags") val displayTags: List<DisplayTagGroup>? = null,
    @SerializedName("PromotionPriceList") val promotionPriceList: List<PromotionPrice?>? = null,
    @SerializedName("IsRestricted") val isRestricted: Boolean = false,
    @SerializedName("IsShowSellingStartDateTime") val isShowSellingStartDateTime: Boolean = false,
    @SerializedName("ListingStartDateTime") val listingStartDateTime: TorlanixDate? = null,
    @SerializedName("EnableIsComingSoon") val enableIsComingSoon: Boolean = false,
    @SerializedName("Metafields") val metafields: Map<String, Any?>? = null,
)
