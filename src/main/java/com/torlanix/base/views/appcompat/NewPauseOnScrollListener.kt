/*
 * Wraps another scroll listener so that Picasso requests tagged ImageLoader.TAG pause while a list
 * settles after a fling. Every scroll callback is still forwarded to the wrapped listener.
 */
package com.torlanix.base.views.appcompat

import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.torlanix.base.utils.ImageLoader

/** Pauses image loading while a list flings, and passes the scroll on to [listener]. */
class NewPauseOnScrollListener(private val listener: RecyclerView.OnScrollListener) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val picasso: Picasso = ImageLoader.getInstance(recyclerView.context).picasso
        // Idle and dragging both resume, so loading stops only during the settling phase of a
        // fling.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) picasso.pauseTag(ImageLoader.TAG) else picasso.resumeTag(ImageLoader.TAG)
        listener.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listener.onScrolled(recyclerView, dx, dy)
    }
}
