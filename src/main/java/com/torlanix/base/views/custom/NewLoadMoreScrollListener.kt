package com.torlanix.base.views.custom

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the [Loadable] for more rows when a list scrolls to within a few rows of its end; asks once
 * until [finishLoading].
 */
class NewLoadMoreScrollListener(private val loadable: Loadable) : RecyclerView.OnScrollListener() {
    interface Loadable {
        fun loadMoreTransactions()
    }

    private var isLoading = false

    fun finishLoading() {
        isLoading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy <= 0 || isLoading) return
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - THRESHOLD) {
            isLoading = true
            loadable.loadMoreTransactions()
        }
    }

    private companion object {
        const val THRESHOLD = 3
    }
}
