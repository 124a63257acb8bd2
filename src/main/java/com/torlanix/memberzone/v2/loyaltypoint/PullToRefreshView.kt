/*
 * Base view for list pages: a SwipeRefreshLayout around a frame where the list and an empty-state
 * text lie on top of each other. A pull calls the subclass's onRefresh. The subclass then calls
 * refreshComplete to stop the spinner, and showEmptyView to switch between the list and the empty
 * text.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A list page that reloads on a pull ([onRefresh]) and shows [emptyView] in place of an empty list. */
abstract class PullToRefreshView(context: Context) : SwipeRefreshLayout(context) {
    class EmptyView(context: Context) : AppCompatTextView(context) {
        fun setEmptyWording(wording: String) {
            text = wording
        }
    }

    val recyclerView = RecyclerView(context)
    val emptyView = EmptyView(context).apply {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    init {
        // SwipeRefreshLayout expects a single child, so the list and the empty view share one
        // FrameLayout.
        addView(FrameLayout(context).apply {
            addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(emptyView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        setOnRefreshListener { onRefresh() }
    }

    abstract fun onRefresh()

    fun refreshComplete() {
        isRefreshing = false
    }

    fun showEmptyView(show: Boolean) {
        // After each call, exactly one of the two views is visible.
        emptyView.visibility = if (show) VISIBLE else GONE
        recyclerView.visibility = if (show) GONE else VISIBLE
    }
}
