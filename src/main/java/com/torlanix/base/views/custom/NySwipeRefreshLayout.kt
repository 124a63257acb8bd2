package com.torlanix.base.views.custom

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A pull-to-refresh layout that pulls only when its scrolling child (not just its first child) is at the top. */
class NySwipeRefreshLayout(context: Context) : SwipeRefreshLayout(context) {
    private var scrollableChild: View? = null

    fun setScrollableChild(child: View?) {
        scrollableChild = child
    }

    override fun canChildScrollUp(): Boolean = scrollableChild?.canScrollVertically(-1) ?: super.canChildScrollUp()
}
