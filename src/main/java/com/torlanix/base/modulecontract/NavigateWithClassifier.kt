package com.torlanix.base.modulecontract

import android.content.Context
import com.torlanix.nineyirouter.NyRouter

/** Opens the app screen that the router's determiners find for [url]; [fallback] when none does. */
fun navigateWithClassifier(context: Context, url: String, fallback: (Context) -> Unit) {
    val route = NyRouter.build(url)
    if (route.isNotFound) fallback(context) else route.navigate(context)
}
