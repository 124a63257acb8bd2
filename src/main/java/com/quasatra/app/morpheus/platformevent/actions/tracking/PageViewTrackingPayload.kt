/*
 * Page-view tracking event, mapped by kotlinx.serialization between snake_case JSON keys and
 * nullable strings.
 */
package com.quasatra.app.morpheus.platformevent.actions.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Under default Json settings the six fields without defaults must appear, even as null; both sku
 * fields may be missing and also decode from camelCase keys.
 */
@Serializable
data class PageViewTrackingPayload(
    @SerialName("view_type")
    val viewType: String?,
    @SerialName("content_source")
    val contentSource: String?,
    @SerialName("view_title")
    val viewTitle: String?,
    @SerialName("view_id")
    val viewId: String?,
    @SerialName("view_detail")
    val viewDetail: String?,
    @SerialName("view_from")
    val viewFrom: String?,
    @SerialName("sku_id")
    @JsonNames("skuId") val skuId: String? = null,
    @SerialName("sku_outer_id")
    @JsonNames("skuOuterId") val skuOuterId: String? = null
) {
    /**
     * Empty companion lets extensions target PageViewTrackingPayload.Companion.
     */
    companion object
}
