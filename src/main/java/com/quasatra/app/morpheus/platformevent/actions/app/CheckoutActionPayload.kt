package com.quasatra.app.morpheus.platformevent.actions.app

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The checkout page the cart hands over to the main app; absent keys decode as null.
 */
@Serializable
data class CheckoutActionPayload(
    @SerialName("url")
    val url: String? = null,
)
