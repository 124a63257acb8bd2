/*
 * Shows a member card or member level description in a web view with controls. onCreate sets up
 * the web view. Once the activity exists, onActivityCreated reads the "DescType" argument to
 * choose the toolbar title, hides the bottom navigation and, if the host is a
 * ContentFragmentHolderActivity, sets up its toolbar.
 */
package com.torlanix.memberzone.v2.level

import android.os.Bundle
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.NyBottomNavigationViewUtils
import com.torlanix.R
import com.torlanix.web.WebViewWithControlsFragment

class MemberLevelDescriptionFragment : WebViewWithControlsFragment() {

    companion object {}

    enum class LevelDescriptionType {
        CardDesc, MemberLevelDesc
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.getString("DescType")?.let {
            // Only CardDesc changes the title; MemberLevelDesc or a missing argument keeps the
            // existing one.
            if (it == LevelDescriptionType.CardDesc.toString()) {
                // A missing card name falls back to an empty one
                setToolbarTitle(getString(R.string.member_level_card_desc, arguments?.getString("MemberCardName") ?: ""))
            }
        }
        NyBottomNavigationViewUtils.setBottomNavigationVisible(activity, false)
        (activity as? ContentFragmentHolderActivity)?.setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWebView()
    }
}
