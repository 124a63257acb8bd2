package com.torlanix.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Whether product cards hide restricted (adults-only) products; the cards redraw when it changes. */
object RestrictedProduct {
    private val restricted = MutableLiveData(true)

    fun getRestrictedLiveData(): LiveData<Boolean> = restricted
}
