/*
 * Shows a coupon and the products it applies to. The rows (coupon header, category, use
 * conditions, products or an empty row) live in one list that is edited in place and then pushed
 * to the adapter. onViewCreated wires the adapter, builds the presenter and starts the first load,
 * after which the presenter drives the screen through the view methods. A batch point exchange
 * opens a bottom sheet whose result, read from a shared view model, reloads the coupon. onResume
 * reloads when the login state has changed, and onDestroyView detaches the presenter and closes
 * any dialog.
 */
package com.torlanix.module.coupon.ui.product

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.torlanix.base.modulecontract.coupon.CouponDetailFrom
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.router.args.coupon.CouponDetailActivityArgs
import com.torlanix.base.router.args.coupon.CouponMainNavigator
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.base.router.args.coupon.CouponProductActivityArgs
import com.torlanix.base.router.args.toProductPage
import com.torlanix.categorytree.multilayer.CategoryTreeItem
import com.torlanix.core.login.LoginStatusHelper
import com.torlanix.data.bffmodel.shopcategory.SalePage
import com.torlanix.data.model.category.Category
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CollectCouponException
import com.torlanix.module.coupon.service.CouponMainRepo
import com.torlanix.module.coupon.service.CouponManager
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeBottomSheetFragment
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.CouponBatchPointExchangeViewModelFactory
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeResult
import com.torlanix.module.coupon.uiv2.pointexchange.batchexchange.data.BatchPointExchangeTarget
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations
import com.torlanix.routeargs.argsgen.buildCouponDetailActivity
import kotlinx.coroutines.launch

/**
 * The coupon product page: the coupon's header, the category whose products show, the products the
 * coupon applies to, and a bottom button to take or exchange the coupon.
 */
class CouponProductFragment : Fragment(), CouponProductContract.View {
    private lateinit var args: CouponProductActivityArgs
    private lateinit var presenter: CouponProductPresenter
    private lateinit var adapter: CouponProductAdapter
    /**
     * Handed to the presenter and cleared in onDestroyView.
     */
    private val compositeDisposableHelper = CompositeDisposableHelper()
    /**
     * Rows in display order; every change edits this list and then notifies the adapter.
     */
    private val items = ArrayList<CouponProductWrapper<*>>()
    /**
     * Replaced by each category list the presenter sends; the category chooser indexes into it.
     */
    private var categories: List<Category> = emptyList()
    /**
     * The product total from the presenter. It stays zero until sent, which keeps canLoadMore
     * false.
     */
    private var couponCount = 0
    /**
     * The dialog shown most recently, kept so dismissDialog can close it.
     */
    private var dialog: Dialog? = null
    private lateinit var progress: ProgressBar
    private lateinit var empty: TextView
    private lateinit var bottomButton: Button
    /**
     * The login state at the last load, compared in onResume.
     */
    private var loadedLoggedIn = false

    /** The batch sheet's view model: the sheet, shown in this fragment, shares it. */
    private val batchExchangeViewModel: CouponBatchPointExchangeViewModel by viewModels { CouponBatchPointExchangeViewModelFactory() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.coupon_product_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read from the bundle that newInstance stores.
        args = CouponProductActivityArgs.fromBundle(requireArguments())
        progress = view.findViewById(R.id.coupon_product_progressbar)
        empty = view.findViewById(R.id.coupon_product_empty_state)
        bottomButton = view.findViewById(R.id.coupon_product_bottom_button)
        adapter = CouponProductAdapter(args.from, this, viewLifecycleOwner)
        adapter.setOnItemClickListener(itemClickListener)
        // The coupon row is the first row, at index 0, before any load.
        items.add(CouponProductCouponWrapper())
        adapter.setDataList(items)
        view.findViewById<RecyclerView>(R.id.coupon_product_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CouponProductFragment.adapter
        }
        // Rebuilt with each view from the source, coupon id, slave id and use flag in the args.
        presenter = CouponProductPresenter(CouponManager(), compositeDisposableHelper, args.from, args.couponId, args.slaveId, CouponMainRepo(), args.isForUseCoupon)
        presenter.setView(this)
        // Recorded before the first load, so the first onResume sees the same state and does not
        // load again.
        loadedLoggedIn = LoginStatusHelper.isLoggedIn()
        showRefresh()
        presenter.loadCoupon(false)
        // Collects in the view's lifecycle scope, so collection stops with the view. snapshotFlow
        // emits the current result first, then each change.
        viewLifecycleOwner.lifecycleScope.launch {
            snapshotFlow { batchExchangeViewModel.result.value }.collect(::handleBatchExchangeResult)
        }
    }

    /** Back from the login that the points button opened, the page loads again for the member. */
    override fun onResume() {
        super.onResume()
        // For example: opened logged out, the points button leads to login. Back logged in, the
        // states differ, so the flag flips to true and the coupon loads again.
        if (LoginStatusHelper.isLoggedIn() != loadedLoggedIn) {
            loadedLoggedIn = !loadedLoggedIn
            showRefresh()
            presenter.loadCoupon(false)
        }
    }

    /** As the point-exchange page does: either result reloads the coupon and the member's points; a success says so. */
    private fun handleBatchExchangeResult(result: BatchPointExchangeResult) {
        // Results other than Success and Failed change nothing on screen.
        if (result is BatchPointExchangeResult.Success || result is BatchPointExchangeResult.Failed) presenter.loadCoupon(false)
        if (result is BatchPointExchangeResult.Success) {
            Snackbar.make(requireView(), R.string.coupon_point_exchange_success_msg, Snackbar.LENGTH_LONG)
                .setAction(R.string.coupon_point_exchange_success_action_check) {
                    // The snackbar's action opens the coupon main page on the collected-coupon
                    // tab.
                    CouponMainNavigator(requireContext()).createNavigator(tab = CouponMainTabEnum.CollectedCouponList).navigate(requireContext())
                }.show()
        }
        // Clearing after handling means a re-created view, which collects the current value again,
        // does not handle the same result twice.
        batchExchangeViewModel.clearResult()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter, clears the disposable helper and closes any open dialog before
        // the views go.
        presenter.detachView()
        compositeDisposableHelper.clear()
        dismissDialog()
    }

    /**
     * The coupon row and the empty row's action both open the coupon detail; the coupon's action
     * button takes the coupon.
     */
    private val itemClickListener = object : CouponProductAdapter.OnItemClickListener {
        override fun onCouponClicked(coupon: Coupon) = openDetail()

        override fun onCategoryClicked(category: CategoryTreeItem) {
            // A null category name shows as an empty entry, and the chosen index maps back to the
            // same position in categories.
            val names = categories.map { it.categoryName.orEmpty() }.toTypedArray()
            dialog = AlertDialog.Builder(requireContext()).setItems(names) { _, which ->
                showCategory(categories[which])
                // Shows the chosen category in its row, then asks the presenter for that
                // category's products.
                presenter.fetchProduct(categories[which].categoryId)
            }.show()
        }

        override fun onCouponActionClicked(coupon: Coupon) = presenter.collectCoupon()

        override fun onSalePageClicked(data: SalePage, position: Int) {
            NyRouteDestinations.toProductPage(data.pageId).navigate(requireContext())
        }

        override fun onEmptyActionClicked() = openDetail()
    }

    private fun openDetail() {
        // A source with no product mapping falls back to PRODUCT_OTHER.
        val from = CouponDetailFrom.fromProduct(args.from) ?: CouponDetailFrom.PRODUCT_OTHER
        NyRouteDestinations.buildCouponDetailActivity(CouponDetailActivityArgs(args.couponId, args.slaveId, from, args.isForUseCoupon))
            .navigate(requireContext())
    }

    /** Replaces the rows after the coupon, category and use-condition rows. */
    private fun replaceRows(rows: List<CouponProductWrapper<*>>) {
        // Keeps the rows of view type 0, 1 and 4 (coupon, category and use conditions) and drops
        // the rest, such as products or the empty row, before appending.
        items.removeAll { it.viewType != 0 && it.viewType != 1 && it.viewType != 4 }
        items.addAll(rows)
        adapter.notifyDataSetChanged()
    }

    override fun showRefresh() {
        progress.visibility = View.VISIBLE
    }

    override fun hideRefresh() {
        progress.visibility = View.GONE
    }

    override fun showEmptyState() {
        empty.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        empty.visibility = View.GONE
    }

    /** More products wait on the server while fewer than the coupon's count have come. */
    override fun canLoadMore(): Boolean = adapter.getProductCount() in 1 until couponCount

    override fun showContent() = showRefresh()

    override fun hideContent() = hideRefresh()

    override fun showNoData() = hideRefresh()

    /** The coupon's use conditions under its header. */
    override fun showRetry() {
        // Added only once: a second call finds the type-4 row and does nothing. Index 1 puts the
        // row right after the coupon row.
        if (items.none { it.viewType == 4 }) {
            items.add(1, CouponProductLimitationWrapper(getString(R.string.coupon_product_limitation_description)))
            adapter.notifyDataSetChanged()
        }
    }

    override fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun showProductList(productList: List<SalePage>, isLoadMore: Boolean) {
        val rows = productList.map { CouponProductProductWrapper(it) }
        // A load-more page is appended after the existing products; a first page replaces the
        // product rows.
        if (isLoadMore) {
            items.addAll(rows)
            adapter.notifyDataSetChanged()
        } else {
            replaceRows(rows)
        }
    }

    override fun showCategoryList(categoryList: MutableList<out Category>) {
        // toList copies the list, so later changes to the presenter's list cannot shift the
        // indices the chooser uses.
        categories = categoryList.toList()
    }

    override fun showCoupon(coupon: Coupon) = adapter.updateCoupon(coupon)

    override fun showCouponCount(couponCount: Int) {
        this.couponCount = couponCount
    }

    override fun showCollectError(exception: CollectCouponException) {
        // Re-enables the button that onCouponCollected disables.
        bottomButton.isEnabled = true
        showMessage(exception.errorMessage)
    }

    override fun showCollectSuccess(coupon: Coupon) = showToast(getString(R.string.coupon_product_collected))

    override fun onCouponCollected() {
        bottomButton.isEnabled = false
    }

    /** Shows (or replaces) the category row. */
    override fun showCategory(category: Category) {
        val row = CategoryTreeItem(category.categoryId, category.categoryName.orEmpty())
        // An existing category row is updated through the adapter instead of a second row being
        // added.
        if (items.any { it.viewType == 1 }) {
            adapter.updateCategory(row)
        } else {
            // Inserted just after the coupon row. With no type-0 row, indexOfFirst gives -1 and
            // the row goes to index 0.
            items.add(items.indexOfFirst { it.viewType == 0 } + 1, CouponProductCategoryWrapper(row))
            adapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() = showRefresh()

    override fun hideLoading() = hideRefresh()

    override fun setPointExchangeMode(isPointExchangeMode: Boolean) {
        bottomButton.setText(if (isPointExchangeMode) R.string.coupon_product_exchange else R.string.coupon_product_collect)
    }

    override fun showCouponDetail(coupon: Coupon) = replaceRows(listOf(CouponProductEmptyWrapper(coupon)))

    override fun updateBottomButton(action: CouponProductContract.BottomButtonAction, couponStatus: Coupon.Status, couponPoint: Double) {
        // NO_SHOW hides the button and DISABLE shows it disabled; every other action shows it
        // enabled.
        bottomButton.visibility = if (action == CouponProductContract.BottomButtonAction.NO_SHOW) View.GONE else View.VISIBLE
        bottomButton.isEnabled = action != CouponProductContract.BottomButtonAction.DISABLE
        when (action) {
            CouponProductContract.BottomButtonAction.COLLECT -> bottomButton.setText(R.string.coupon_product_collect)
            // The point cost is truncated, so 150.9 shows as 150.
            CouponProductContract.BottomButtonAction.POINT_EXCHANGE, CouponProductContract.BottomButtonAction.POINT_EXCHANGE_LOGIN ->
                bottomButton.text = getString(R.string.coupon_point_exchange_list_point_exchange, couponPoint.toLong().toString())
            else -> Unit
        }
        // Each call replaces the listener, so a click runs the action from the latest call.
        // POINT_EXCHANGE_LOGIN opens login, and onResume reloads once the member returns logged
        // in.
        bottomButton.setOnClickListener {
            when (action) {
                CouponProductContract.BottomButtonAction.COLLECT -> presenter.collectCoupon()
                CouponProductContract.BottomButtonAction.POINT_EXCHANGE -> presenter.showBatchPointExchange(requireContext())
                CouponProductContract.BottomButtonAction.POINT_EXCHANGE_LOGIN -> NyRouteDestinations.toLogin().navigate(requireContext())
                else -> Unit
            }
        }
    }

    override fun showBatchExchange(target: BatchPointExchangeTarget) {
        // Shown through the child fragment manager, so the sheet sits inside this fragment and
        // shares its view model.
        CouponBatchPointExchangeBottomSheetFragment.newInstance(target).show(childFragmentManager, "CouponBatchPointExchangeBottomSheetFragment")
    }

    override fun dismissDialog() {
        // Does nothing when no dialog is open. Clearing the field drops the reference to the
        // closed dialog.
        dialog?.dismiss()
        dialog = null
    }

    /** Nothing shows the coupon's tags on this page. */
    override fun showTags(tags: List<String>) = Unit

    override fun showMessage(message: String) {
        // The new dialog becomes the one that dismissDialog closes.
        dialog = AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** The products carry their own wish-list state. */
    override fun setMemberCollectionIds(memberCollectionIds: List<String>) = Unit

    companion object {
        /**
         * Stores the args in the bundle that onViewCreated reads back.
         */
        fun newInstance(args: CouponProductActivityArgs) = CouponProductFragment().apply { arguments = args.toBundle() }
    }
}
