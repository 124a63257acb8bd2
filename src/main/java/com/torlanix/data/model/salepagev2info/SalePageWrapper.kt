package com.torlanix.data.model.salepagev2info

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torlanix.product.data.ProductSectionsData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/** A sale page as the product page and the SKU picker show it; statusDef names a SalePageStatus. */
@Parcelize
data class SalePageWrapper(
    @SerializedName("SalePageId") val salePageId: Long = 0,
    @SerializedName("Title") val title: String = "",
    @SerializedName("Price") val price: BigDecimal = BigDecimal.ZERO,
    @SerializedName("SuggestPrice") val suggestPrice: BigDecimal = BigDecimal.ZERO,
    @SerializedName("SpecChart") val specChart: com.torlanix.product.data.SpecChartData? = null,
    @SerializedName("StatusDef") val statusDef: String = "Normal",
    @SerializedName("ImageList") val imageList: List<String> = emptyList(),
    @SerializedName("Tags") val tags: List<String> = emptyList(),
    @SerializedName("SKUPropertySetList") val skuList: List<SalePageSku> = emptyList(),
    @SerializedName("VirtualProductDescription") val virtualProductDescription: String? = null,
    @SerializedName("SalePageGroup") val salePageGroup: List<SalePageGroupItem> = emptyList(),
) : Parcelable {
    /** The product page's sections (delivery & payment, activities, reviews, custom fields); the SKU picker needs none. */
    @IgnoredOnParcel
    @SerializedName("Sections")
    val sections: ProductSectionsData? = null
}

/** One spec of a sale page and its stock. */
@Parcelize
data class SalePageSku(
    @SerializedName("SaleProductSKUId") val saleProductSKUId: Long,
    @SerializedName("PropertyNameSet") val propertyNameSet: String,
    @SerializedName("Price") val price: BigDecimal,
    @SerializedName("SellingQty") val sellingQty: Int,
    @SerializedName("OuterId") val outerId: String?,
) : Parcelable

/** Another sale page of the same group (the same product in another style). */
@Parcelize
data class SalePageGroupItem(
    @SerializedName("SalePageId") val salePageId: Long,
    @SerializedName("Title") val title: String,
) : Parcelable
