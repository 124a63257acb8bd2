package com.torlanix.base.utils.ui

import android.annotation.SuppressLint
import android.app.Activity

/** The height of the system status bar, 0 when the system does not say. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Activity.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
