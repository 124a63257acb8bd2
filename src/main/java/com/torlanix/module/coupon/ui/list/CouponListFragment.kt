/*
 * Builds the list screen in code: a CouponListView wired with injected analytics, a coupon manager
 * and a key-in bar, plus a CouponListPresenter for the sub tab's coupon type. The key-in presenter
 * shares the list presenter's type code and reloads the list after a successful take. Lifecycle
 * calls are forwarded to the view only while it exists.
 */
package com.torlanix.module.coupon.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.torlanix.core.model.coupon.CouponType
import com.torlanix.module.coupon.dagger.ComponentProvider
import com.torlanix.module.coupon.service.CouponAnalytics
import com.torlanix.module.coupon.service.CouponManager
import com.torlanix.module.coupon.ui.keyin.CouponKeyInPresenter
import com.torlanix.module.coupon.ui.keyin.CouponKeyInView
import javax.inject.Inject

/** The classic coupon centre's list tab: the shop's coupons of one type (by the sub tab's scheme) to take. */
class CouponListFragment : Fragment() {
    private var listView: CouponListView? = null

    @Inject
    lateinit var analytics: CouponAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val view = CouponListView(context)
        // Injection has to run before analytics is read on the next line, or the lateinit property
        // throws.
        ComponentProvider.getComponent().couponListComponentBuilder().build().inject(this)
        view.setCouponAnalytics(analytics)
        view.setCouponManager(CouponManager())
        view.setOnCouponListRefreshedListener {}
        val keyInView = CouponKeyInView(context)
        view.setKeyInView(keyInView)
        // Both presenters launch in the view's lifecycle scope, so their coroutines are cancelled
        // when this view is destroyed.
        val presenter = CouponListPresenter(view, typeOf(arguments?.getString(ARG_SUB_TAB)), viewLifecycleOwner.lifecycleScope)
        keyInView.setPresenter(CouponKeyInPresenter(viewLifecycleOwner.lifecycleScope, presenter.typeDef()) { presenter.loadCouponList(true) })
        listView = view
        return view
    }

    override fun onResume() {
        super.onResume()
        listView?.onViewResume()
    }

    override fun onStop() {
        super.onStop()
        listView?.onViewStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared along with the view, so onResume and onStop do nothing until a new view is
        // created.
        listView = null
    }

    companion object {
        private const val ARG_SUB_TAB = "com.torlanix.module.coupon.ui.list.sub.tab"

        /**
         * A null sub tab is stored as is and maps to ECOUPON in typeOf.
         */
        fun newInstance(subTab: String?) = CouponListFragment().apply { arguments = Bundle().apply { putString(ARG_SUB_TAB, subTab) } }

        /** The sub tab's scheme ("giftecoupon", "freeshippingecoupon"; anything else the e-coupons). */
        fun typeOf(subTab: String?) = when (subTab?.lowercase()) {
            "giftecoupon" -> CouponType.GIFT_COUPON
            "freeshippingecoupon" -> CouponType.SHIPPING_COUPON
            "coupon" -> CouponType.STORE
            else -> CouponType.ECOUPON
        }
    }
}
