package com.torlanix.base.modulecontract

import com.torlanix.base.router.buildNavigator

/** The URL classifier of the app: the router's determiners (URL → route). */
object NaviClassifierProvider {
    private val routerClassifier = NaviInfoClassifier { url -> url?.buildNavigator() }

    @JvmStatic
    fun getClassifier(): NaviInfoClassifier = routerClassifier
}
