/*
 * Describes the add-to-cart payload that kotlinx.serialization decodes. Every field is an optional
 * string, and it becomes null when its key is absent.
 */
package com.quasatra.app.morpheus.platformevent.actions.app

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The "id" key fills salePageId. The two sku fields also accept camelCase keys when decoding, but
 * they encode as snake_case.
 */
@Serializable
data class AddToCartActionPayload(
    @SerialName("id")
    val salePageId: String? = null,
    @SerialName("view_type")
    val viewType: String? = null,
    @SerialName("view_id")
    val viewId: String? = null,
    @SerialName("view_title")
    val viewTitle: String? = null,
    @SerialName("view_detail")
    val viewDetail: String? = null,
    @JsonNames("skuId")
    @SerialName("sku_id")
    val skuId: String? = null,
    @JsonNames("skuOuterId")
    @SerialName("sku_outer_id")
    val skuOuterId: String? = null,
)
