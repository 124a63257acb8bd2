/*
 * Lets a subclass build its root as an NySwipeRefreshLayout, route the pull gesture to its own
 * onRefresh, and end the spinner once loading finishes. The subclass calls createRefreshLayout and
 * then initRefreshLayout. Before that, or after the view is destroyed, the layout is null and both
 * init and stop do nothing.
 */
package com.torlanix.base.views.appcompat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torlanix.base.views.custom.NySwipeRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A fragment whose content sits in a pull-to-refresh layout; a pull calls onRefresh(). */
abstract class PullToRefreshFragmentV3 : RetrofitActionBarFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var refreshLayout: SwipeRefreshLayout? = null

    fun createRefreshLayout(inflater: LayoutInflater, container: ViewGroup?): ViewGroup =
        NySwipeRefreshLayout(inflater.context).also { refreshLayout = it }

    fun initRefreshLayout() {
        refreshLayout?.setOnRefreshListener(this)
    }

    fun stopRefreshing() {
        refreshLayout?.isRefreshing = false
    }

    abstract override fun onRefresh()

    override fun onDestroyView() {
        // Clears the reference so the fragment holds no destroyed view while it sits on the back
        // stack.
        refreshLayout = null
        super.onDestroyView()
    }
}
