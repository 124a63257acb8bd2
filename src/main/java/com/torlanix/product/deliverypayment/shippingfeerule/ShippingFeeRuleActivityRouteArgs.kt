/*
 * Reads the given Activity's intent extras on each call, throwing rather than returning an empty
 * Bundle.
 */
package com.torlanix.product.deliverypayment.shippingfeerule

import android.app.Activity
import android.os.Bundle

class ShippingFeeRuleActivityRouteArgs(private val activity: Activity) : () -> Bundle {
    override fun invoke(): Bundle {
        val intent = activity.intent
        return if (intent != null) {
            // Missing extras throw IllegalStateException through error, just like a missing intent
            // does.
            activity.intent.extras ?: run {
                error("Activity $activity has null extras")
            }
        } else {
            error("Activity $activity has null intent")
        }
    }
}
