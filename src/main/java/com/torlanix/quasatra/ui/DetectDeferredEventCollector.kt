package com.torlanix.quasatra.ui

import android.content.Context
import com.torlanix.base.router.buildNavigator
import kotlinx.coroutines.flow.FlowCollector

/** Opens each deferred link through the router from [context], after [onStart]. */
class DetectDeferredEventCollector(
    private val onStart: (() -> Unit)?,
    private val context: Context,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onStart?.invoke()
        value.buildNavigator()?.navigate(context)
    }
}
