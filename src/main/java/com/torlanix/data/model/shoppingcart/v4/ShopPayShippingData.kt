package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName
import com.torlanix.core.model.date.TorlanixDate

/** The shop's display settings for its payment and shipping types: the tags product pages show beside them. */
data class ShopPayShippingData(
    @SerializedName("ShopPayTypeDisplaySettingDetailList")
    val shopPayTypeDisplaySettingDetailList: List<ShopPayTypeDisplaySettingDetail>?,
    @SerializedName("ShopShippingTypeDisplaySettingDetailList")
    val shopShippingTypeDisplaySettingDetailList: List<ShopShippingTypeDisplaySettingDetail>?,
)

/** A payment type's tag: its title and description ([displayText]), colour, link and the end of its display. */
data class ShopPayTypeDisplaySettingDetail(
    @SerializedName("PayTypeDef") val payTypeDef: String,
    @SerializedName("DisplayEndDateTime") val displayEndDateTime: TorlanixDate,
    @SerializedName("DisplayText") val displayText: List<String>,
    @SerializedName("ColorCode") val colorCode: String,
    @SerializedName("LinkUrl") val linkUrl: String?,
)

/** A shop shipping type's tag, as [ShopPayTypeDisplaySettingDetail] without a link. */
data class ShopShippingTypeDisplaySettingDetail(
    @SerializedName("ShopShippingTypeId") val shopShippingTypeId: Int,
    @SerializedName("DisplayEndDateTime") val displayEndDateTime: TorlanixDate,
    @SerializedName("DisplayText") val displayText: List<String>,
    @SerializedName("ColorCode") val colorCode: String,
)
