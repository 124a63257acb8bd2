package com.quasatra.app.morpheus.platformevent.actions.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Payload for user deletes item from favorite platform event
 *
 * @param itemId item id to be deleted from favorite.
 * @param itemName item name.
 * @param viewType item view type.
 * @param price item price.
 */
@Serializable
data class DeleteFavTrackingPayload(
    @SerialName("id")
    val itemId: String?,
    @SerialName("name")
    val itemName: String?,
    @SerialName("view_type")
    val viewType: String?,
    @SerialName("price")
    val price: Double?,
    @SerialName("sku_id")
    @JsonNames("skuId")
    val skuId: String? = null,
    @SerialName("sku_outer_id")
    @JsonNames("skuOuterId")
    val skuOuterId: String? = null,
)
