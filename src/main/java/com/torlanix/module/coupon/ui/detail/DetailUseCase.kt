package com.torlanix.module.coupon.ui.detail

import android.view.View

/** One kind of coupon detail: which items and buttons DetailView shows, then shows [root] alone. */
interface DetailUseCase {
    fun applyLayout(root: View)
}
