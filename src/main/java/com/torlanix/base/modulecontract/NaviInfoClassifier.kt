package com.torlanix.base.modulecontract

import com.torlanix.base.modulecontract.navigator.INavigator

/** Turns a URL into the navigator of the app screen that shows it; null when no screen does. */
fun interface NaviInfoClassifier {
    fun parse(url: String?): INavigator?
}
