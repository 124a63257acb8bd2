package com.torlanix.shopapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.R
import app.ShopRepository
import com.torlanix.analytics.AnalyticsManager
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.customui.CustomUIRoutes
import com.torlanix.customui.LocalCustomUIGenerator
import com.torlanix.data.model.customui.screen.page.section.CustomUIBarIconData
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper
import com.torlanix.nineyirouter.NyRouter

/** The classic home: the default bottom bar and side bar (each icon opens its route) and the shop's name, from the shop settings the welcome page saved (else the last shop refresh); each resume tracks the home's page view. */
class ShopMainFragmentV2 : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.shop_main_fragment_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = view.findViewById<TextView>(R.id.shop_main_shop_name)
        name.text = NyConfigV2.shopName.ifEmpty { ShopRepository.savedShopName(requireContext()) }
        ShopRepository().shopConfig.observe(viewLifecycleOwner) { name.text = it.shopName }
        val generator = LocalCustomUIGenerator()
        addIcons(view.findViewById(R.id.shop_main_bottom_bar), generator.getBottomBarSections()) { LinearLayout.LayoutParams(0, WRAP, 1f) }
        addIcons(view.findViewById(R.id.shop_main_side_bar), generator.getSideBarSections()) { LinearLayout.LayoutParams(MATCH, WRAP) }
    }

    /** The home's page view, which the app's trackers (and through them the promo popup's campaigns) see. */
    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance()?.trackPageView(getString(R.string.fa_home), null, null)
    }

    private fun addIcons(bar: LinearLayout, sections: List<CustomUISectionWrapper>, params: () -> LinearLayout.LayoutParams) {
        sections.filterIsInstance<CustomUIBarIconData>().forEach { icon ->
            val item = TextView(bar.context)
            item.text = icon.text
            item.gravity = android.view.Gravity.CENTER
            item.setPadding(0, 24, 0, 24)
            item.setOnClickListener { NyRouter.build(CustomUIRoutes.routeKey(icon.action)).navigate(requireActivity()) }
            bar.addView(item, params())
        }
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
