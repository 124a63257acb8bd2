/*
 * Builds the coupon detail screen from a detail component seeded with the coupon id, slave id,
 * source and use flag read from the fragment arguments, which injects a DetailView and
 * DetailPresenter. onCreateView wires the presenter, activity, a DetailPointExchanger and the
 * action bar into the view, then returns the injected view itself. onViewCreated then starts
 * observing batch point-exchange results, and each onResume refreshes the coupon.
 */
package com.torlanix.module.coupon.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.module.coupon.dagger.ComponentProvider
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModelFactory
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy
import javax.inject.Inject

class DetailFragment : RetrofitActionBarFragment() {

    @Inject
    lateinit var mDetailView: DetailView

    @Inject
    lateinit var mDetailPresenter: DetailPresenter

    private lateinit var pointExchanger: DetailPointExchanger
    /**
     * Reads the bundle set by newInstance; the first access throws IllegalStateException if no
     * arguments were set.
     */
    private val argsLazy = RouteArgsLazy(CouponDetailActivityArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private val args: CouponDetailActivityArgs
        get() = argsLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ComponentProvider.getComponent()
            .detailComponentBuilder()
            .setActivity(requireActivity())
            .setCouponId(args.couponId)
            .setSlaveId(args.slaveId)
            .setFrom(args.from)
            .setFlag(args.isForUseCoupon)
            .build()
            .inject(this)

        mDetailView.setPresenter(mDetailPresenter)
        mDetailView.setActivity(requireActivity())
        // Must run here, because onViewCreated dereferences this lateinit field.
        pointExchanger = createPointExchanger()
        mDetailView.setPointExchanger(pointExchanger)
        mDetailView.setActionBarController(this)
        mDetailView.trackGaEcouponDetail()
        return mDetailView
    }

    override fun onResume() {
        super.onResume()
        mDetailView.refreshCoupon()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pointExchanger.observeBatchPointExchangeResult(viewLifecycleOwner)
    }

    internal fun createPointExchanger(): DetailPointExchanger {
        return DetailPointExchanger(
            mDetailPresenter,
            requireActivity(),
            childFragmentManager,
            args.from,
            viewModel
        )
    }

    /**
     * Scoped to this fragment and built by CouponBatchPointExchangeViewModelFactory on first
     * access, which happens inside createPointExchanger.
     */
    private val viewModel by viewModels<CouponBatchPointExchangeViewModel> {
        CouponBatchPointExchangeViewModelFactory()
    }

    companion object {
        /**
         * Puts args into the arguments bundle so argsLazy can read them, including after the
         * system recreates the fragment.
         */
        fun newInstance(args: CouponDetailActivityArgs): DetailFragment {
            return DetailFragment().also {
                it.arguments = args.toBundle()
            }
        }
    }
}
