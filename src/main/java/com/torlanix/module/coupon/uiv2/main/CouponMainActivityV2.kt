package com.torlanix.module.coupon.uiv2.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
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
 * The coupon centre (V2): the key-in bar over the list of coupons to take. The list loads on the
 * first resume and again after a reset; a code keyed in before login is taken on the resume after it.
 */
class CouponMainActivityV2 : AppCompatActivity() {
    lateinit var listViewModel: CouponListViewModel
        private set
    lateinit var keyInViewModel: CouponKeyInViewModel
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = CouponMainActivityV2Arg.fromBundle(intent.extras ?: Bundle())
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                CouponListViewModel::class.java -> CouponListViewModel(CouponListRepo(applicationContext))
                else -> CouponKeyInViewModel(CouponKeyInRepo(applicationContext))
            } as T
        }
        listViewModel = ViewModelProvider(this, factory)[CouponListViewModel::class.java]
        keyInViewModel = ViewModelProvider(this, factory)[CouponKeyInViewModel::class.java]
        val keyInController = CouponKeyInControllerImpl(
            context = this,
            viewModel = keyInViewModel,
            onRequestRefresh = { listViewModel.fetchCouponList() },
            resetInitState = { listViewModel.isInitialized = false },
        )
        setContent {
            MaterialTheme {
                Column {
                    CouponKeyInBar(keyInController, args.ecouponCode.orEmpty())
                    CouponListPage(listViewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        keyInViewModel.onSubmit()
        if (!listViewModel.isInitialized) listViewModel.initialFetch()
    }
}
