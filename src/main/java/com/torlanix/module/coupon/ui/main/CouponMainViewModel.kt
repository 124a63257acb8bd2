package com.torlanix.module.coupon.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlanix.module.coupon.ui.CouponMainTabs

/** The coupon centre's selected main tab and sub tab (e.g. "ecoupon", "giftecoupon"). */
class CouponMainViewModel : ViewModel() {
    private val _selectedTab = MutableLiveData<Pair<CouponMainTabs, String?>>()
    val selectedTab: LiveData<Pair<CouponMainTabs, String?>> = _selectedTab

    fun updateSelectedTab(mainTab: String?, subTab: String?) {
        _selectedTab.value = CouponMainTabs.from(mainTab) to subTab
    }
}
