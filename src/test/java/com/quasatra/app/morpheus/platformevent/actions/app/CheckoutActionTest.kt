/*
 * Checks how two app actions read their payloads: CheckoutAction parses the map under "$dp" of an
 * EventPayload and hands the result to its executor, and AddToCartActionPayload decodes from JSON
 * that mixes key styles.
 */
package com.quasatra.app.morpheus.platformevent.actions.app

import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.EventPayload
import org.junit.Assert.assertEquals
import org.junit.Test

class CheckoutActionTest {

    @Test
    fun checkoutDecodesTheDataUnderDollarDpForItsExecutor() {
        val executed = mutableListOf<CheckoutActionPayload>()
        val action = CheckoutAction { executed += it }
        val event = EventPayload(
            "CHECKOUT_TO_MAIN_APP",
            mapOf("\$dp" to mapOf("url" to "https://shop.example/checkout", "cartCount" to 3)),
        )

        // The expected payload is built from the url alone, so cartCount does not appear in the
        // parsed value.
        action.executor(action.payloadParser(event))

        assertEquals(listOf(CheckoutActionPayload("https://shop.example/checkout")), executed)
    }

    @Test
    fun addToCartAcceptsCamelCaseSkuKeys() {
        // "id" fills salePageId, camelCase "skuId" fills skuId and snake_case "sku_outer_id" fills
        // skuOuterId.
        val payload = json.decodeFromString(AddToCartActionPayload.serializer(), """{"id":"77","skuId":"S1","sku_outer_id":"O1"}""")

        assertEquals(AddToCartActionPayload(salePageId = "77", skuId = "S1", skuOuterId = "O1"), payload)
    }
}
