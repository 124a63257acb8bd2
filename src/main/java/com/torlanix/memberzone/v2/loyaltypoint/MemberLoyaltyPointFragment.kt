/*
 * Hosts the loyalty point screen. It inflates the layout and wraps it in a MemberLoyaltyPointView,
 * hands that view the lazily built view model, and forwards load-more scroll callbacks to it.
 * mvpView is only set in onCreateView, so scroll callbacks only work once the view exists. Each
 * time the screen resumes, it logs a page view and asks the view model to fetch data. The options
 * menu adds a question-mark icon that opens the member level description.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.torlanix.R
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.base.utils.ui.CmsColor
import com.torlanix.base.utils.ui.createIconDrawable
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.base.views.custom.NewLoadMoreScrollListener
import com.torlanix.core.global.config.locale.NyLocaleConfig
import com.torlanix.utils.ActivityNavUtils

class MemberLoyaltyPointFragment : RetrofitActionBarFragment(), NewLoadMoreScrollListener.Loadable {
    /**
     * This is assigned in onCreateView, so calling loadMoreTransactions before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mvpView: MemberLoyaltyPointView

    override fun loadMoreTransactions() {
        mvpView.loadMore()
    }

    fun finishActivity() {
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment never gets onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(R.string.memberzone_loyalty_point)
        inflater.inflate(R.menu.member_level_menu, menu)
        menu.findItem(R.id.action_member_level_desc)
            .setIcon(createIconDrawable(context = requireContext(), resourceId = com.torlanix.module.base.R.string.ico_question, color = CmsColor.getInstance().getActionBarIconColor()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.member_loyalty_point_layout, container, false)
        // The scroll listener gets this fragment as its Loadable, so reaching the end of the list
        // calls loadMoreTransactions and then mvpView.loadMore.
        mvpView = MemberLoyaltyPointView(rootView = view, hostFragment = this, onScrollListener = NewLoadMoreScrollListener(this))

        // Reading viewModel here is its first use, which builds it through createViewModelFactory.
        // setViewModel runs before setupTopArea, so the top area is set up with the view model
        // already attached.
        return viewModel.let { vm ->
            mvpView.setViewModel(vm)
            return@let view.also { mvpView.setupTopArea() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_member_level_desc -> {
                ActivityNavUtils.getInstance().navigateToMemberLevelDescription(context)
            }
        }

        // This returns true for every item, including unknown ones, and never calls super.
        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance()?.trackPageView(getString(com.torlanix.module.base.R.string.fa_loyalty_point_center), null, null)
        viewModel.fetchData(false)
    }

    private fun createViewModelFactory(fragment: MemberLoyaltyPointFragment): ViewModelProvider.Factory {
        // requireContext throws if the fragment is detached, but the factory only runs on the
        // first read of viewModel, which happens in onCreateView.
        val repo = MemberLoyaltyPointRepo(config = NyLocaleConfig(fragment.requireContext()))
        return MemberLoyaltyPointViewModelFactory(repository = repo)
    }

    val viewModel: MemberLoyaltyPointViewModel by viewModels { createViewModelFactory(this) }
}
