package com.torlanix.module.coupon.uiv2.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.main.compose.page.MyCouponPage
import com.torlanix.module.coupon.uiv2.main.my.MyCouponRepo
import com.torlanix.module.coupon.uiv2.main.my.MyCouponViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.module.coupon.uiv2.main.compose.keyin.CouponKeyInBar
import com.torlanix.module.coupon.uiv2.main.compose.page.CouponListPage
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInControllerImpl
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInRepo
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInViewModel
import com.torlanix.module.coupon.uiv2.main.list.CouponListRepo
import com.torlanix.module.coupon.uiv2.main.list.CouponListViewModel

/**
 * The coupon centre (V2): the key-in bar over two tabs, the coupons to take and the member's
 * coupons, opening on the tab the route names (history opens on the list). A tab loads when first
 * shown and again after a reset; a code keyed in before login is taken on the resume after it.
 */
class CouponMainActivityV2 : AppCompatActivity() {
    lateinit var listViewModel: CouponListViewModel
        private set
    lateinit var keyInViewModel: CouponKeyInViewModel
        private set
    lateinit var myCouponViewModel: MyCouponViewModel
        private set
    private val selectedTab = mutableStateOf(CouponMainTabEnum.CouponList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = CouponMainActivityV2Arg.fromBundle(intent.extras ?: Bundle())
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                CouponListViewModel::class.java -> CouponListViewModel(CouponListRepo(applicationContext))
                MyCouponViewModel::class.java -> MyCouponViewModel(MyCouponRepo(applicationContext))
                else -> CouponKeyInViewModel(CouponKeyInRepo(applicationContext))
            } as T
        }
        listViewModel = ViewModelProvider(this, factory)[CouponListViewModel::class.java]
        keyInViewModel = ViewModelProvider(this, factory)[CouponKeyInViewModel::class.java]
        myCouponViewModel = ViewModelProvider(this, factory)[MyCouponViewModel::class.java]
        if (savedInstanceState == null && args.selectedTab == CouponMainTabEnum.CollectedCouponList) {
            selectedTab.value = CouponMainTabEnum.CollectedCouponList
        }
        val keyInController = CouponKeyInControllerImpl(
            context = this,
            viewModel = keyInViewModel,
            onRequestRefresh = { listViewModel.fetchCouponList(); myCouponViewModel.fetchMyCoupon() },
            resetInitState = { resetInitState() },
        )
        setContent {
            MaterialTheme {
                Column {
                    CouponKeyInBar(keyInController, args.ecouponCode.orEmpty())
                    val tabs = listOf(CouponMainTabEnum.CouponList, CouponMainTabEnum.CollectedCouponList)
                    TabRow(selectedTabIndex = tabs.indexOf(selectedTab.value)) {
                        tabs.forEach { tab ->
                            Tab(selected = tab == selectedTab.value, onClick = { selectTab(tab) }, text = {
                                Text(stringResource(if (tab == CouponMainTabEnum.CouponList) R.string.coupon_v2_tab_list else R.string.coupon_v2_tab_mine))
                            })
                        }
                    }
                    if (selectedTab.value == CouponMainTabEnum.CouponList) CouponListPage(listViewModel) else MyCouponPage(myCouponViewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        keyInViewModel.onSubmit()
        selectTab(selectedTab.value)
    }

    private fun selectTab(tab: CouponMainTabEnum) {
        selectedTab.value = tab
        if (tab == CouponMainTabEnum.CollectedCouponList) {
            if (!myCouponViewModel.isInitialized()) myCouponViewModel.initialFetch()
        } else if (!listViewModel.isInitialized) {
            listViewModel.initialFetch()
        }
    }

    /** After a take or a login both tabs are stale: each loads again when next shown or resumed. */
    private fun resetInitState() {
        listViewModel.isInitialized = false
        myCouponViewModel.setInitialized(false)
    }
}
