package com.torlanix.base.views.appcompat

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.ListFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A list fragment (its layout holds android.R.id.list) that titles the action bar and owns its Rx requests. */
open class RetrofitActionBarListFragment : ListFragment() {
    private val compositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun setActionBarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
