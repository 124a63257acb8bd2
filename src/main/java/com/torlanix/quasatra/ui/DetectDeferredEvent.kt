/*
 * Connects a deferred event service to a home screen. On first composition it starts collecting
 * the service's released links in the given scope, handing them to a collector built from the
 * context and the optional onStart callback. While the lifecycle owner is observed, its resume and
 * destroy events are forwarded to the service.
 */
package com.torlanix.quasatra.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torlanix.base.deferredEvent.DeferredEventService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DetectDeferredEvent(
    context: Context,
    scope: CoroutineScope,
    lifecycleOwner: LifecycleOwner,
    service: DeferredEventService?,
    onStart: (() -> Unit)? = null
) {
    // Keyed on Unit, so collection starts once. Because it launches in the passed scope, it keeps
    // running after this effect is cancelled.
    LaunchedEffect(Unit) {
        scope.launch {
            // With a null service nothing is collected.
            service?.releasedLinks()?.collect(
                DetectDeferredEventCollector(
                    onStart = onStart,
                    context = context
                )
            ) ?: return@launch
        }
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Resume is handled in a coroutine on the scope, while destroy calls the service
                // directly on the observer callback.
                scope.launch { service?.onHomeResumed() }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                service?.onHomeDestroyed()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer when the owner changes or the composable leaves prevents callbacks
        // from stacking.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
