package com.torlanix

import common.ActivityStyle

/** Applies the classic home's window style: the theme without the window's own action bar (the toolbar is the bar). */
class ActivityStyleCallback(private val activity: MainActivity) : (ActivityStyle) -> Unit {
    override fun invoke(style: ActivityStyle) {
        activity.setTheme(style.themeRes)
    }
}
