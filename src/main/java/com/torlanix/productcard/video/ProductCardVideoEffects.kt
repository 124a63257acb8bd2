package com.torlanix.productcard.video

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Which product card may play its video: the first card that is on screen while its host is resumed.
 * The cards' effects report them; a card with a video plays while it is [playingCard].
 */
object ProductCardVideoManager {
    private val cards = linkedSetOf<View>()
    private var resumed = true
    private val _playingCard = MutableStateFlow<View?>(null)
    val playingCard: StateFlow<View?> = _playingCard

    fun add(card: View) = update { cards += card }

    fun remove(card: View) = update { cards -= card }

    fun setResumed(value: Boolean) = update { resumed = value }

    /** The cards moved (the page scrolled): the first one on screen plays. */
    fun onScrolled() = update { }

    private fun update(change: () -> Unit) {
        change()
        _playingCard.value = if (resumed) cards.firstOrNull { it.isShown && it.getGlobalVisibleRect(Rect()) } else null
    }
}

/** While [card] is composed, its video plays only while the host lifecycle is resumed. */
@Composable
fun ProductCardVideoLifecycleEffect(card: View?) {
    val owner = LocalLifecycleOwner.current
    DisposableEffect(card, owner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) ProductCardVideoManager.setResumed(true)
            if (event == Lifecycle.Event.ON_PAUSE) ProductCardVideoManager.setResumed(false)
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
