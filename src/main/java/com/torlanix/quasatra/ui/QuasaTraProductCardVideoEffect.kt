/*
 * Attaches product card video effects to the view model's current screen. Each time the screen
 * data changes, it clears the held scroll state and polls for the top page's main scroll state.
 * Once that state is found, the scroll effect is composed with it. The general video effect and
 * the screen effect run alongside, with the latest screen data.
 */
package com.torlanix.quasatra.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.quasatra.app.androiduicore.presentation.DCAppViewModel
import com.torlanix.productcard.video.ProductCardVideoEffect
import com.torlanix.productcard.video.ProductCardVideoScreenEffect
import com.torlanix.productcard.video.ProductCardVideoScrollEffect
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun QuasaTraProductCardVideoEffect(
    model: DCAppViewModel
) {
    val screenDataState = model.currentScreenData.observeAsState()
    val scrollState = remember { mutableStateOf<ScrollState?>(null) }
    // A new screen restarts polling. Clearing first keeps the previous screen's scroll state from
    // being used.
    LaunchedEffect(screenDataState.value) {
        scrollState.value = null
        // Poll until the top page's main scroll state becomes available.
        while (scrollState.value == null) {
            // The delay comes before the first read, so even a state that is already available is
            // picked up after at least 500 ms.
            delay(500.milliseconds)
            scrollState.value = model.pageScrollManager?.topPageMainEntry?.scrollState
        }
    }
    // The scroll effect is only composed while a non-null state is held.
    scrollState.value?.let {
        ProductCardVideoScrollEffect(it)
    }
    ProductCardVideoEffect()
    ProductCardVideoScreenEffect(screenDataState.value)
}
