package com.torlanix.product.data

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.bffmodel.scalar.MetaField
import com.torlanix.core.model.installment.InstallmentShopInstallmentList
import com.torlanix.data.model.salepage.SalePageShippingType
import com.torlanix.data.model.salepagev2info.PayProfileType
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel

/** What a sale page's answer holds for the product page's sections (the server's names, beside the sale page's own). */
data class ProductSectionsData(
    @SerializedName("PayProfileTypeList") val payProfileTypeList: List<PayProfileType>?,
    @SerializedName("ShopInstallmentList") val shopInstallmentList: List<InstallmentShopInstallmentList>?,
    @SerializedName("StorePayList") val storePayList: List<String>?,
    @SerializedName("ShippingTypeList") val shippingTypeList: List<SalePageShippingType>?,
    @SerializedName("HasShippingCoupon") val hasShippingCoupon: Boolean,
    @SerializedName("ApplicableActivityList") val applicableActivityList: List<ProductApplicableActivityDetailModel>?,
    @SerializedName("ReviewPreview") val reviewPreview: SalePageReviewPreview?,
    @SerializedName("Metafields") val metafields: Map<String, MetaField>?,
)
