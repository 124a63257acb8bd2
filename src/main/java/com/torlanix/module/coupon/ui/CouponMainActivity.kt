/*
 * Hosts the coupon main fragment and stores the main and sub tab from the launching intent's route
 * arguments in an activity-scoped CouponMainViewModel. The tabs are stored before the base
 * onCreate runs and stored again whenever a new intent arrives, so the screen can read the current
 * selection from that same view model.
 */
package com.torlanix.module.coupon.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.module.coupon.ui.main.CouponMainFragment
import com.torlanix.module.coupon.ui.main.CouponMainViewModel
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy
import com.torlanix.nineyirouter.routeargs.argsgen.CouponMainActivityArgs

class CouponMainActivity : NyBaseContentFragmentActivity() {

  internal lateinit var viewModel: CouponMainViewModel

  override fun createContentFragment(): Fragment = CouponMainFragment()

  fun selectTab(mainTab: String?, subTab: String?) {
    viewModel.updateSelectedTab(mainTab, subTab)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Assigned and given the tabs before super.onCreate, so the selection is already stored when
    // the base activity setup runs.
    viewModel = ViewModelProvider(this)[CouponMainViewModel::class.java]
    val args by RouteArgsLazy(CouponMainActivityArgs::class) {
      if (intent != null) {
        intent.extras ?: throw IllegalStateException("Activity $this has null extras")
      } else {
        throw IllegalStateException("Activity $this has null intent")
      }
    }
    selectTab(args.mainTab, args.subTab)
    super.onCreate(savedInstanceState)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent makes the lazy args below read the new extras rather than those of the original
    // launch.
    setIntent(intent)

    viewModel = ViewModelProvider(this)[CouponMainViewModel::class.java]
    val args by RouteArgsLazy(CouponMainActivityArgs::class) {
      if (this.intent != null) {
        this.intent.extras ?: throw IllegalStateException("Activity $this has null extras")
      } else {
        throw IllegalStateException("Activity $this has null intent")
      }
    }
    selectTab(args.mainTab, args.subTab)
  }

}
