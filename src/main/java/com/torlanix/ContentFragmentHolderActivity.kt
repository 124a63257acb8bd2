/*
 * Looks up a route by the key in the intent's route args and shows that route's fragment as the
 * activity's whole content, with the args' bundle as its arguments. An unknown key closes the
 * activity. The up button also closes it, once setupToolbar has turned that button on.
 */
package com.torlanix

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torlanix.base.router.args.ContentRedirectActivityArgs
import com.torlanix.nineyirouter.NyRouter
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy

/** Holds the fragment of a route key (ContentRedirectActivityArgs) as its whole content. */
open class ContentFragmentHolderActivity : AppCompatActivity() {
    private val args by RouteArgsLazy(ContentRedirectActivityArgs::class) {
        intent.extras ?: throw IllegalStateException("Activity $this has null extras")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState != null) return
        val route = NyRouter.build(args.key)
        if (route.isNotFound) return finish()
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, route.className)
        fragment.arguments = args.bundle
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    /** The action bar with an up button that leaves the page. */
    fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
