/*
 * Describes a select-content tracking event as a serializable data class, mapping snake_case JSON
 * keys onto nullable string properties.
 */
package com.quasatra.app.morpheus.platformevent.actions.tracking

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class SelectContentTrackingPayload(
    @SerialName("content_link")
    val contentLink: String?,
    @SerialName("content_source")
    val contentSource: String?,
    @SerialName("content_type")
    val contentType: String?,
    @SerialName("item_id")
    val itemId: String?,
    @SerialName("item_list_id")
    val itemListId: String?, // 点击的内容所在的列表
    @SerialName("item_name")
    val itemName: String?,

    @SerialName("view_id")
    val viewId: String?,
    @SerialName("view_title")
    val viewTitle: String?,
    @SerialName("view_type")
    val viewType: String?,
    @SerialName("view_detail")
    val viewDetail: String?,

    @SerialName("sku_id")
    @JsonNames("skuId") // 同时兼容 skuId 字段
    val skuId: String? = null,
    @SerialName("sku_outer_id")
    @JsonNames("skuOuterId")
    val skuOuterId: String? = null
)
