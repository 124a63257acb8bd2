/*
 * Adds one tab per CouponMainTabs entry and keeps the TabLayout in step with the activity-scoped
 * CouponMainViewModel. A view model change selects the matching tab and swaps the child fragment.
 * A tab tap writes the view model, whose observer then does the swap. The content is rebuilt for
 * every new value, even when only the sub tab changes.
 */
package com.torlanix.module.coupon.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.CouponMainTabs
import com.torlanix.module.coupon.ui.history.CouponHistoryFragment
import com.torlanix.module.coupon.ui.list.CouponListFragment
import com.torlanix.module.coupon.ui.my.MyCouponFragment

/** The classic coupon centre: its main tabs, following the activity's CouponMainViewModel both ways. */
class CouponMainFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.coupon_main_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(requireActivity())[CouponMainViewModel::class.java]
        val tabs = view.findViewById<TabLayout>(R.id.coupon_main_tabs)!!
        // Tabs are added unselected in enum order, so their positions match the ordinals the
        // observer passes to getTabAt.
        CouponMainTabs.entries.forEach { tabs.addTab(tabs.newTab().setText(it.title).setTag(it), false) }
        // Selecting a tab from here fires onTabSelected. That listener finds the view model
        // already holds this tab and writes nothing, which keeps the two from calling each other
        // in a loop.
        viewModel.selectedTab.observe(viewLifecycleOwner) { (tab, sub) ->
            tabs.getTabAt(tab.ordinal)?.takeIf { !it.isSelected }?.select()
            showContent(tab, sub)
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val selected = tab.tag as CouponMainTabs
                // Only a tap on a tab the view model does not already hold writes it, and the sub
                // tab is reset to null.
                if (viewModel.selectedTab.value?.first != selected) viewModel.updateSelectedTab(selected.stopByScheme, null)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    /** Each tab holds its screen: the coupon list or the member's coupons of the sub tab's type, or the coupon history. */
    private fun showContent(tab: CouponMainTabs, subTab: String?) {
        val content = childFragmentManager.findFragmentById(R.id.coupon_main_content)
        val transaction = childFragmentManager.beginTransaction()
        // Each call replaces the content with a new fragment. A tab with no screen here removes
        // the current content, if there is any.
        if (tab == CouponMainTabs.CouponList) {
            transaction.replace(R.id.coupon_main_content, CouponListFragment.newInstance(subTab))
        } else if (tab == CouponMainTabs.MyCoupon) {
            transaction.replace(R.id.coupon_main_content, MyCouponFragment().apply {
                // MyCouponFragment gets the coupon type mapped from the sub tab by the same rules
                // the list uses.
                arguments = Bundle().apply { putSerializable("com.torlanix.module.coupon.ui.my.coupon.type", CouponListFragment.typeOf(subTab)) }
            })
        } else if (tab == CouponMainTabs.CouponHistory) {
            transaction.replace(R.id.coupon_main_content, CouponHistoryFragment())
        } else if (content != null) {
            transaction.remove(content)
        }
        transaction.commit()
    }
}
