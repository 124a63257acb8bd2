package com.torlanix.productcard.video

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.quasatra.app.androiduicore.presentation.navigation.ScreenData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Which product card may play its video: the first card on screen among those whose host is resumed.
 * The effects below report the cards, the page's scrolling and screen changes; a card with a video
 * plays while it is [playingCard]. (The server's products carry no video, so no player is made.)
 */
object ProductCardVideoManager {
    private val cards = linkedSetOf<View>()
    private val _playingCard = MutableStateFlow<View?>(null)
    val playingCard: StateFlow<View?> = _playingCard

    fun add(card: View) = update { cards += card }

    fun remove(card: View) = update { cards -= card }

    /** The cards moved (the page scrolled, another screen shows): the first one on screen plays. */
    fun refresh() = update { }

    private fun update(change: () -> Unit) = synchronized(cards) {
        change()
        _playingCard.value = cards.firstOrNull { it.isShown && it.getGlobalVisibleRect(Rect()) }
    }
}

/** While [card] is composed, it may play only while its host is resumed. */
@Composable
fun ProductCardVideoLifecycleEffect(card: View?) {
    val owner = LocalLifecycleOwner.current
    DisposableEffect(card, owner) {
        val observer = LifecycleEventObserver { _, event ->
            if (card != null && event == Lifecycle.Event.ON_RESUME) ProductCardVideoManager.add(card)
            if (card != null && event == Lifecycle.Event.ON_PAUSE) ProductCardVideoManager.remove(card)
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** While [card] is composed, it takes part in choosing the card that plays. */
@Composable
fun ProductCardVideoVisibilityEffect(card: View?) {
    DisposableEffect(card) {
        card?.let { ProductCardVideoManager.add(it) }
        onDispose { card?.let { ProductCardVideoManager.remove(it) } }
    }
}

/** The page of product cards: the choice is made again once its cards are laid out. */
@Composable
fun ProductCardVideoEffect() {
    LaunchedEffect(Unit) { ProductCardVideoManager.refresh() }
}

/** Another screen shows: the choice is made again. */
@Composable
fun ProductCardVideoScreenEffect(screen: ScreenData?) {
    LaunchedEffect(screen) { ProductCardVideoManager.refresh() }
}

/** The page scrolls: the choice follows the cards on screen. */
@Composable
fun ProductCardVideoScrollEffect(scroll: ScrollState) {
    LaunchedEffect(scroll) { snapshotFlow { scroll.value }.collect { ProductCardVideoManager.refresh() } }
}
