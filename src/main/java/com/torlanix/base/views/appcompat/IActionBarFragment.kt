package com.torlanix.base.views.appcompat

import androidx.annotation.StringRes

/** What a view may ask of the fragment that owns the action bar. */
interface IActionBarFragment {
    fun setTitleRes(@StringRes resId: Int)

    fun setTitleText(title: String?)
}
