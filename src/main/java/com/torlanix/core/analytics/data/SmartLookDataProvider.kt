/*
 * Supplies a tracker with whether tracking is on and a shop id, which may be null.
 */
package com.torlanix.core.analytics.data

interface SmartLookDataProvider {
    fun isEnabled(): Boolean
    fun getShopId(): Int?
}
