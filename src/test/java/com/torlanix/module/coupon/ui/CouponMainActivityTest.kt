/*
 * Starts the classic CouponMainActivity with main-tab and sub-tab route arguments and reads which
 * TabLayout tab is selected. It then delivers a second intent to the same running activity to
 * check that a later route switches the tab.
 */
package com.torlanix.module.coupon.ui

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.torlanix.module.coupon.R
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CouponMainActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun intentFor(main: String?, sub: String?) =
        Intent(app, CouponMainActivity::class.java).putExtras(CouponMainActivityArgs(main, sub).toBundle())

    private fun CouponMainActivity.selectedTab(): CharSequence? {
        // Runs the posted main-looper work first, so any deferred tab selection has been applied
        // before the tab is read.
        ShadowLooper.idleMainLooper()
        val tabs = findViewById<TabLayout>(R.id.coupon_main_tabs)!!
        return tabs.getTabAt(tabs.selectedTabPosition)?.text
    }

    @Test
    fun routeOpensTheNamedTabAndALaterRouteSwitchesIt() {
        val controller = Robolectric.buildActivity(CouponMainActivity::class.java, intentFor("myecoupon", "giftecoupon")).setup()
        assertEquals("My coupons", controller.get().selectedTab())

        // newIntent reaches the activity that already exists, so this checks how it handles a new
        // intent; a null sub-tab is allowed.
        controller.newIntent(intentFor("ecouponhistory", null))
        assertEquals("History", controller.get().selectedTab())
    }
}
