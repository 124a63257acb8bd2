package com.torlanix

/** A presenter that drives its view while one is set; detachView drops it. */
interface BasePresenter<V> {
    fun setView(view: V)

    fun detachView()
}
