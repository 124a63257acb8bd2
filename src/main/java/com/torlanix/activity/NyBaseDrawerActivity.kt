package com.torlanix.activity

/** A screen that sets its own layout and toolbar; the title goes to the support action bar. */
open class NyBaseDrawerActivity : RetrofitActivity() {
    fun setActionBarTitle(title: String?) {
        supportActionBar?.title = title
    }
}
