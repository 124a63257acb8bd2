package com.torlanix.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Hosts one content fragment as its whole content, created once per fresh start. Subclasses name
 * the factory either createContentFragment() or createFragment(); both lead here.
 */
abstract class NyBaseContentFragmentActivity : RetrofitActivity() {
    open fun createContentFragment(): Fragment? = createFragment()

    open fun createFragment(): Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            val fragment = createContentFragment() ?: return
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    private var navigationClickListener: View.OnClickListener? = null

    /** Replaces what the action bar's up button does (by default: back). */
    fun setNavigationClickListener(listener: View.OnClickListener) {
        navigationClickListener = listener
    }

    override fun onSupportNavigateUp(): Boolean {
        navigationClickListener?.onClick(null) ?: onBackPressedDispatcher.onBackPressed()
        return true
    }
}
