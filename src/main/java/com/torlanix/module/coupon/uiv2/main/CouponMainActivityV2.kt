/*
 * Builds the coupon centre's four view models from one factory and wires them to the key-in, list
 * and my-coupon controllers. On a fresh start the route arguments seed the selected tab and both
 * filters; after recreation only the saved tab name is restored, because the view models keep
 * their own state. Tab changes from the tab row, the controllers and onResume all go through
 * selectTab, which starts a coupon tab's first load when its flag is unset. Each controller's
 * current event is handed back to it from the composition by a LaunchedEffect keyed on that event.
 */
package com.torlanix.module.coupon.uiv2.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.uiv2.main.my.MyCouponRepo
import com.torlanix.module.coupon.uiv2.main.my.MyCouponViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.base.router.args.coupon.CouponMainActivityV2Arg
import com.torlanix.module.coupon.uiv2.main.compose.keyin.CouponKeyInBar
import com.torlanix.module.coupon.uiv2.main.compose.page.CouponPage
import com.torlanix.module.coupon.uiv2.main.compose.page.HistoryPage
import com.torlanix.module.coupon.uiv2.main.compose.page.OnGoToCouponTab
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSheetRepo
import com.torlanix.module.coupon.uiv2.main.filter.CouponFilterSheetViewModel
import com.torlanix.module.coupon.uiv2.main.filter.data.CouponFilterLauncher
import com.torlanix.module.coupon.uiv2.main.filter.data.CouponFilterSubmitListener
import com.torlanix.module.coupon.uiv2.main.filter.data.FilterOptionGroup
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.CouponMainFilterSelector
import com.torlanix.module.coupon.uiv2.main.filter.mainfilter.SelectedCouponMainFilter
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInControllerImpl
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInRepo
import com.torlanix.module.coupon.uiv2.main.keyin.CouponKeyInViewModel
import com.torlanix.module.coupon.uiv2.main.list.CouponListController
import com.torlanix.module.coupon.uiv2.main.list.CouponListRepo
import com.torlanix.module.coupon.uiv2.main.list.CouponListViewModel
import com.torlanix.module.coupon.uiv2.main.my.MyCouponController
import com.torlanix.module.coupon.uiv2.pointexchange.filter.CouponFilterBottomSheetFragment

/**
 * The coupon centre (V2): the key-in bar over three tabs, the coupons to take, the member's
 * coupons and their history, opening on the tab the route names. A coupon tab loads when first
 * shown and again after a reset; a code keyed in before login is taken on the resume after it.
 * The list and my-coupon controllers draw each tab and turn its events into dialogs and routes;
 * the history page holds the classic history fragment, kept (hidden) once shown.
 */
class CouponMainActivityV2 : AppCompatActivity() {
    /**
     * Public for reading only; it is set once in onCreate, and reading it before then throws.
     */
    lateinit var listViewModel: CouponListViewModel
        private set
    /**
     * onSubmit is called on every resume, the first one included.
     */
    lateinit var keyInViewModel: CouponKeyInViewModel
        private set
    lateinit var myCouponViewModel: MyCouponViewModel
        private set
    private lateinit var filterSheetViewModel: CouponFilterSheetViewModel
    /**
     * Compose state read inside setContent, so writing it redraws the tab row and swaps the page.
     * It stays CouponList until onCreate applies the route or the saved value.
     */
    private val selectedTab = mutableStateOf(CouponMainTabEnum.CouponList)

    /** Shows the filter sheet (on the activity's sheet view model); a submitted filter closes it. */
    private val filterLauncher = object : CouponFilterLauncher {
        // launch re-seeds the sheet's view model on every call, but a fragment is shown only when
        // none is attached under FILTER_TAG, so a second call while the sheet is open reuses it.
        override fun showFilter(defaultValue: SelectedCouponMainFilter, optionGroups: List<FilterOptionGroup>, onSubmit: CouponFilterSubmitListener) {
            // On submit the caller's listener runs before the attached sheet, if any, is
            // dismissed.
            filterSheetViewModel.launch(defaultValue, optionGroups) { value ->
                onSubmit.onSubmit(value)
                (supportFragmentManager.findFragmentByTag(FILTER_TAG) as? DialogFragment)?.dismiss()
            }
            if (supportFragmentManager.findFragmentByTag(FILTER_TAG) == null) {
                CouponFilterBottomSheetFragment().show(supportFragmentManager, FILTER_TAG)
            }
        }
    }

    /**
     * The order matters: view models first, then the saved or route state written into them, then
     * the controllers that read them, and setContent last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras are read as an empty bundle.
        val args = CouponMainActivityV2Arg.fromBundle(intent.extras ?: Bundle())
        // Any class not listed in the when falls to the else branch and gets a
        // CouponKeyInViewModel.
        val factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because the when yields ViewModel; each listed branch builds
            // exactly the requested class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                // The repositories get the application context, since view models live on across
                // the activity's recreation.
                CouponListViewModel::class.java -> CouponListViewModel(CouponListRepo(applicationContext))
                MyCouponViewModel::class.java -> MyCouponViewModel(MyCouponRepo(applicationContext))
                CouponFilterSheetViewModel::class.java -> CouponFilterSheetViewModel(CouponFilterSheetRepo(applicationContext), CouponMainFilterSelector())
                else -> CouponKeyInViewModel(CouponKeyInRepo(applicationContext))
            } as T
        }
        // After recreation the provider returns the same instances, so the factory builds each one
        // only once, and their filters and loaded flags carry over.
        listViewModel = ViewModelProvider(this, factory)[CouponListViewModel::class.java]
        keyInViewModel = ViewModelProvider(this, factory)[CouponKeyInViewModel::class.java]
        myCouponViewModel = ViewModelProvider(this, factory)[MyCouponViewModel::class.java]
        // The sheet fragment reads the activity's instance of this view model.
        filterSheetViewModel = ViewModelProvider(this, factory)[CouponFilterSheetViewModel::class.java]
        // Only a fresh start applies the route. For example, a route with couponType set and
        // couponId null sets customTypeId 0 in both filters.
        if (savedInstanceState == null) {
            selectedTab.value = args.selectedTab
            // A null couponId becomes 0 and is stored as the filters' customTypeId.
            val customTypeId = args.couponId ?: 0
            listViewModel.selectedFilterOption = listViewModel.selectedFilterOption.copy(couponType = args.couponType, customTypeId = customTypeId)
            myCouponViewModel.selectedFilter = myCouponViewModel.selectedFilter.copy(couponType = args.couponType, customTypeId = customTypeId)
        } else {
            // The saved string is written by onSaveInstanceState from an enum name, so valueOf
            // gets a known name; if it is missing, the tab keeps its default.
            savedInstanceState.getString(TAB_KEY)?.let { selectedTab.value = CouponMainTabEnum.valueOf(it) }
        }
        // A refresh reloads both lists at once, while a reset only clears their loaded flags until
        // the next selectTab.
        val keyInController = CouponKeyInControllerImpl(
            context = this,
            viewModel = keyInViewModel,
            onRequestRefresh = { listViewModel.fetchCouponList(); myCouponViewModel.fetchMyCoupon() },
            resetInitState = { resetInitState() },
        )
        // The controllers change tabs through ::selectTab, so their tab switches get the same
        // first-load check as the tab row.
        val listController = CouponListController(this, listViewModel, filterLauncher, ::selectTab, ::resetInitState)
        val myCouponController = MyCouponController(this, myCouponViewModel, filterLauncher, ::selectTab)
        setContent {
            // The LaunchedEffect keyed on the event runs handleEvent when the key changes to a
            // different value; the same value again does not run it a second time.
            val listEvent = listController.eventState.value
            LaunchedEffect(listEvent) { listController.handleEvent(listEvent) }
            val myCouponEvent = myCouponController.eventState.value
            LaunchedEffect(myCouponEvent) { myCouponController.handleEvent(myCouponEvent) }
            MaterialTheme {
                Column {
                    // The key-in bar starts with the route's code, or empty when the route gives
                    // none.
                    CouponKeyInBar(keyInController, args.ecouponCode.orEmpty())
                    // The index is the enum's ordinal and the tabs are drawn in entries order, so
                    // the highlighted tab matches selectedTab.
                    TabRow(selectedTabIndex = selectedTab.value.ordinal) {
                        CouponMainTabEnum.entries.forEach { tab ->
                            Tab(selected = tab == selectedTab.value, onClick = { selectTab(tab) }, text = {
                                Text(stringResource(when (tab) {
                                    CouponMainTabEnum.CouponList -> R.string.coupon_v2_tab_list
                                    CouponMainTabEnum.CollectedCouponList -> R.string.coupon_v2_tab_mine
                                    CouponMainTabEnum.CouponHistory -> R.string.coupon_main_tab_history
                                }))
                            })
                        }
                    }
                    val history = selectedTab.value == CouponMainTabEnum.CouponHistory
                    // One CouponPage serves both coupon tabs and is given the selected tab's
                    // controller; on the history tab it is left out of the composition.
                    if (!history) CouponPage(if (selectedTab.value == CouponMainTabEnum.CouponList) listController else myCouponController)
                    // The history page stays composed at zero size while another tab shows, so the
                    // fragment it holds is not rebuilt on each tab change.
                    Box(if (history) Modifier.fillMaxSize() else Modifier.size(0.dp)) {
                        HistoryPage(history, supportFragmentManager, OnGoToCouponTab(::selectTab))
                    }
                }
            }
        }
    }

    /**
     * The name written here is what onCreate restores after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TAB_KEY, selectedTab.value.name)
    }

    /**
     * Runs after onCreate on the first start too, so selectTab on the current tab performs its
     * first load, and after resetInitState it loads that tab again.
     */
    override fun onResume() {
        super.onResume()
        keyInViewModel.onSubmit()
        selectTab(selectedTab.value)
    }

    /**
     * Showing the history tab starts no load here.
     */
    private fun selectTab(tab: CouponMainTabEnum) {
        selectedTab.value = tab
        // My coupons check isInitialized() as a method and the list checks a property. Each loads
        // only while its flag is unset.
        if (tab == CouponMainTabEnum.CollectedCouponList) {
            if (!myCouponViewModel.isInitialized()) myCouponViewModel.initialFetch()
        } else if (tab == CouponMainTabEnum.CouponList && !listViewModel.isInitialized) {
            listViewModel.initialFetch()
        }
    }

    /** After a take or a login both tabs are stale: each loads again when next shown or resumed. */
    private fun resetInitState() {
        // Only flags are cleared here; nothing loads until selectTab runs, from a tab tap, a
        // controller or the next onResume.
        listViewModel.isInitialized = false
        myCouponViewModel.setInitialized(false)
    }

    private companion object {
        /**
         * FILTER_TAG is how the launcher finds an open filter sheet to reuse or dismiss.
         */
        const val FILTER_TAG = "CouponFilterBottomSheetFragment"
        /**
         * TAB_KEY is the saved-state key that holds the selected tab's enum name.
         */
        const val TAB_KEY = "selectedTab"
    }
}
