/*
 * Publishes a SHOW payload on a channel named after the app id plus ".drawer", using the passed
 * emitter rather than the one in appGlobal.
 */
package com.quasatra.app.androiduicore.presentation.infra.scaffoldItem

import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.model.EventPayload

suspend fun showDrawer(emitter: IEventEmitter, appGlobal: AppGlobal) {
    val channel = appGlobal.id + ".drawer"
    val payload = EventPayload("SHOW")
    emitter.publish(channel, payload)
}
