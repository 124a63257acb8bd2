/*
 * Carries an item's id, name, view type, price and optional SKU ids as a kotlinx.serialization
 * payload with snake_case JSON keys.
 */
package com.quasatra.app.morpheus.platformevent.actions.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JSON decoding also accepts camelCase skuId and skuOuterId, and both SKU fields default to null
 * when absent.
 */
@Serializable
data class InsertFavTrackingPayload(
    @SerialName("id")
    val itemId: String?,
    @SerialName("name")
    val itemName: String?,
    @SerialName("view_type")
    val viewType: String?,
    val price: Double?,
    @SerialName("sku_id")
    @JsonNames("skuId")
    val skuId: String? = null,
    @SerialName("sku_outer_id")
    @JsonNames("skuOuterId")
    val skuOuterId: String? = null
)
