/*
 * Adds a disposable bag to ActionBarFragment, and implements IActionBarFragment by forwarding to
 * the inherited title setters.
 */
package com.torlanix.base.views.appcompat

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** An action-bar fragment whose Rx requests are disposed with its view. */
open class RetrofitActionBarFragment : ActionBarFragment(), IActionBarFragment {
    private val compositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun setTitleRes(resId: Int) {
        setActionBarTitle(resId)
    }

    override fun setTitleText(title: String?) {
        setActionBarTitle(title)
    }

    override fun onDestroyView() {
        // Uses clear() rather than dispose(), so the bag stays usable when the view is created
        // again.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
