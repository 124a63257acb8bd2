package com.torlanix.base.retrofit

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Collects a screen's Rx subscriptions so the screen can dispose of them together. */
class CompositeDisposableHelper {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() {
        disposables.clear()
    }
}
