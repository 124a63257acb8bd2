/*
 * Builds the route for the cart entry key and navigates from the context given at construction.
 */
package com.torlanix.base.router

import android.content.Context
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.routeargs.argsgen.ShoppingCartV2EntryObj

/** Opens the shopping cart. */
class ShoppingCartNavigator(private val context: Context) {
    fun open() {
        NyRouter.build(ShoppingCartV2EntryObj.key).navigate(context)
    }
}
