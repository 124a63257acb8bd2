/*
 * Carries one product of a CMS product block as Gson reads it. Each JSON field maps by its
 * SerializedName to a private constructor property, and a plain getter exposes each one. No
 * setters exist, so the object cannot be changed after parsing.
 */
package com.torlanix.cms.data

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.bffmodel.scalar.MetaFieldModel
import com.torlanix.core.model.salepage.PriceDisplayType
import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import java.math.BigDecimal

/** A product of a CMS product block, as the CMS API sends it. */
class CmsProduct(
    @SerializedName("SalePageId") private val salePageId: Long = 0,
    @SerializedName("Title") private val title: String? = null,
    @SerializedName("ImgUrl") private val imgUrl: String = "",
    @SerializedName("PicList") private val picList: List<String>? = null,
    @SerializedName("SellingQty") private val sellingQty: Int? = null,
    @SerializedName("SellingStartDateTime") private val sellingStartDateTime: Long = 0,
    @SerializedName("Price") private val price: BigDecimal? = null,
    @SerializedName("SuggestPrice") private val suggestPrice: BigDecimal? = null,
    @SerializedName("PriceDisplayType") private val priceDisplayType: PriceDisplayType? = null,
    @SerializedName("PairsPrice") private val pairsPrice: BigDecimal? = null,
    @SerializedName("PairsPoints") private val pairsPoints: Long? = null,
    @SerializedName("SalePageCode") private val salePageCode: String? = null,
    @SerializedName("StatusDef") private val statusDef: String? = null,
    @SerializedName("SoldOutActionType") private val soldOutActionType: String? = null,
    @SerializedName("DisplayTags") private val displayTags: List<DisplayTagGroup>? = null,
    @SerializedName("PricePromotions") private val pricePromotions: List<PricePromotion>? = null,
    @SerializedName("IsRestricted") private val isRestricted: Boolean? = null,
    @SerializedName("Metafields") private val metafields: MetaFieldModel? = null,
) {
    /**
     * Every property has a default, so Kotlin emits a no-argument constructor and Gson starts from
     * those defaults. An absent SalePageId therefore reads 0.
     */
    fun getSalePageId() = salePageId
    fun getTitle() = title
    /**
     * An absent ImgUrl reads as an empty string rather than null.
     */
    fun getImgUrl() = imgUrl
    fun getPicList() = picList
    /**
     * Null when SellingQty is absent, unlike the id and the selling start time, which fall back to
     * 0.
     */
    fun getSellingQty() = sellingQty
    fun getSellingStartDateTime() = sellingStartDateTime
    /**
     * Price, suggested price and pairs price are BigDecimal, so amounts keep their exact decimal
     * digits. Each is null when its field is absent.
     */
    fun getPrice() = price
    fun getSuggestPrice() = suggestPrice
    fun getPriceDisplayType() = priceDisplayType
    fun getPairsPrice() = pairsPrice
    fun getPairsPoints() = pairsPoints
    fun getSalePageCode() = salePageCode
    fun getStatusDef() = statusDef
    fun getSoldOutActionType() = soldOutActionType
    fun getDisplayTags() = displayTags
    fun getPricePromotions() = pricePromotions
    /**
     * Null when the JSON leaves IsRestricted out, which callers must tell apart from false.
     */
    fun isRestricted() = isRestricted
    fun getMetafields() = metafields
}
