package com.torlanix.base.utils

/** A screen part that handles the back key itself; true when it did. */
interface BackPressedHandler {
    fun onBackPressed(): Boolean
}
