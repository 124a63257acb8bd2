/*
 * Carries one promotion sale page as a JSON mapper fills it through the SerializedName keys, and
 * exposes each private field through a Java-style getter. Every parameter has a default, so Kotlin
 * also makes a no-argument constructor, and a reflective parser starts from these values. An
 * absent key then leaves 0, empty text, false or a zero price in the non-null fields. The
 * price-display, pairs, tags and metafields fields stay null instead.
 */
package com.torlanix.data.model.promotion.v3

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.point.DisplayPointsPayPairs
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.model.displaytag.DisplayTagGroup
import java.math.BigDecimal

/** A sale page of a promotion (promotion API v3). */
class SalePage(
    @SerializedName("SalePageId") private val salePageId: Long = 0,
    @SerializedName("Title") private val title: String = "",
    @SerializedName("SalePageImageUrl") private val salePageImageUrl: String = "",
    @SerializedName("SellingStartDateTime") private val sellingStartDateTime: Long = 0,
    @SerializedName("IsComingSoon") private val isComingSoon: Boolean = false,
    @SerializedName("SuggestPrice") private val suggestPrice: BigDecimal = BigDecimal.ZERO,
    @SerializedName("Price") private val price: BigDecimal = BigDecimal.ZERO,
    @SerializedName("PriceDisplayType") private val priceDisplayType: PriceDisplayType? = null,
    @SerializedName("PairsPrice") private val pairsPrice: BigDecimal? = null,
    @SerializedName("PairsPoints") private val pairsPoints: Long? = null,
    @SerializedName("DisplayPointsPayPairsList") private val displayPointsPayPairsList: List<DisplayPointsPayPairs>? = null,
    @SerializedName("DisplayTags") private val displayTags: List<DisplayTagGroup>? = null,
    @SerializedName("IsRestricted") private val isRestricted: Boolean = false,
    @SerializedName("ListingStartDateTime") private val listingStartDateTime: Long = 0,
    @SerializedName("IsShowSellingStartDateTime") private val isShowSellingStartDateTime: Boolean = false,
    @SerializedName("EnableIsComingSoon") private val enableIsComingSoon: Boolean = false,
    @SerializedName("Metafields") private val metafields: Map<String, Any?>? = null,
) {
    /**
     * The fields are private, so these getters are the only way to read them, and Java callers see
     * plain getX methods.
     */
    fun getSalePageId() = salePageId
    fun getTitle() = title
    fun getSalePageImageUrl() = salePageImageUrl
    /**
     * Dates here are plain Long values, unlike the TorlanixDate of the CMS and short sale-page
     * models, and 0 means the key was absent.
     */
    fun getSellingStartDateTime() = sellingStartDateTime
    fun getIsComingSoon() = isComingSoon
    fun getSuggestPrice() = suggestPrice
    fun getPrice() = price
    fun getPriceDisplayType() = priceDisplayType
    /**
     * Null means the data sent no pairs price, which is not the same as a pairs price of zero. The
     * same holds for pairsPoints.
     */
    fun getPairsPrice() = pairsPrice
    fun getPairsPoints() = pairsPoints
    fun getDisplayPointsPayPairsList() = displayPointsPayPairsList
    fun getDisplayTags() = displayTags
    fun getIsRestricted() = isRestricted
    fun getListingStartDateTime() = listingStartDateTime
    /**
     * This getter keeps the field's is prefix, while the other flags are read through getIs or
     * getEnable names.
     */
    fun isShowSellingStartDateTime() = isShowSellingStartDateTime
    fun getEnableIsComingSoon() = enableIsComingSoon
    /**
     * Values are untyped Any?, so callers have to cast each entry themselves.
     */
    fun getMetafields() = metafields
}
