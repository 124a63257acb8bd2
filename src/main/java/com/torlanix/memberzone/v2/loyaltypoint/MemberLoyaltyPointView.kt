/*
 * Binds a loyalty-point screen's state to an already-inflated view tree and a host fragment. After
 * `setViewModel`, each `uiState` emission goes through `applyUiState`, which picks which tabs to
 * build (a point-exchange fragment, a transaction list, a valid-points list). It also toggles the
 * empty layout, fills the member-card row and prepares the switch-card sheet. The two list pages
 * are `PullToRefreshView`s built once and reused on every later emission, and the `ViewPager`
 * adapter is created once and then only has its pages replaced. `setupTopArea` hosts Compose
 * content that reads the same `uiState`. `setViewModel` must run before any refresh, `loadMore` or
 * top-area callback, because they all read the `lateinit` view model.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.torlanix.R
import com.torlanix.base.modulecontract.ModuleProvider
import com.torlanix.base.modulecontract.coupon.PointExchangeViewModel
import com.torlanix.base.router.args.MemberLoyaltyPointArg
import com.torlanix.base.router.args.MemberLoyaltyPointTabEnum
import com.torlanix.base.router.args.MyTradesDetailFragmentArgs
import com.torlanix.base.router.args.createRouteWithArgs
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.views.appcompat.NewPauseOnScrollListener
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.base.views.custom.NewLoadMoreScrollListener
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.core.global.config.TorlaNixWSConfig
import com.torlanix.core.model.date.TorlanixDate
import com.torlanix.core.model.memberzone.LoyaltyPointInfo
import com.torlanix.core.ui.UnitConverter
import com.torlanix.memberzone.v2.loyaltypoint.data.MemberCardWrapper
import com.torlanix.memberzone.v2.loyaltypoint.data.OccurTypeEnum
import com.torlanix.memberzone.v2.loyaltypoint.data.TransactionInfoWrapper
import com.torlanix.memberzone.v2.loyaltypoint.switchcard.SwitchCardBottomSheet
import com.torlanix.routeargs.argsgen.MyTradesDetailV2EntryObj
import com.torlanix.theme.setThemedContent
import com.torlanix.utils.ContentDescriptionUtils
import com.squareup.picasso.Callback
import java.math.BigDecimal
import java.util.Objects
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * All view lookups go through `rootView`. `hostFragment` supplies the lifecycle owner, both
 * fragment managers and the activity. `onScrollListener` is shared with the transaction list for
 * paging.
 */
class MemberLoyaltyPointView(
    private val rootView: View,
    private val hostFragment: MemberLoyaltyPointFragment,
    private val onScrollListener: NewLoadMoreScrollListener
) {
    /**
     * `expireDateAdapter` and `validPointRefreshView` are created together in
     * `setupValidPointView` and stay null until the PointValid tab is first built.
     */
    private var expireDateAdapter: ExpireDateViewAdapter? = null
    private var validPointRefreshView: PullToRefreshView? = null

    /**
     * These lookups run at construction, so `rootView` must already contain these ids.
     */
    private val emptyLayout = rootView.findViewById<ConstraintLayout>(R.id.member_loyalty_point_empty_layout)
    private val emptyText = rootView.findViewById<TextView>(R.id.member_loyalty_point_empty_text)
    private val recordingLayout = rootView.findViewById<LinearLayout>(R.id.member_loyalty_point_recoding_layout)
    private val progressBar = rootView.findViewById<ProgressBar>(R.id.progressbar)

    /**
     * This is the sheet most recently prepared by `showSwitchCardDialog`. Tapping the member card
     * shows it, and while it is null the tap does nothing.
     */
    private var switchCardSheet: SwitchCardBottomSheet? = null
    /**
     * Reading this before `setViewModel` throws `UninitializedPropertyAccessException`. The
     * refresh callbacks, the error dialog, `loadMore` and the top area all depend on it.
     */
    private lateinit var viewModel: MemberLoyaltyPointViewModel

    /**
     * The exchange view model is created on first read of `pointExchangeViewModel`, which happens
     * only when `uiState.showCouponPointExchange` is true.
     */
    private val pointExchangeViewModelLazy = lazy {
        ModuleProvider.getCouponApplication().createPointExchangeViewModel(
            rootView.context,
            hostFragment
        )
    }

    /**
     * The guard makes setup run once. `applyUiState` reaches this on every emission that has tabs,
     * and the same view instance must stay inside the pager.
     */
    private fun setupValidPointView() {
        if (validPointRefreshView != null) return

        // Pull-to-refresh passes true to `fetchData`, while the error-dialog retry, card switch
        // and transfer callback pass false.
        validPointRefreshView = object : PullToRefreshView(rootView.context) {
            override fun onRefresh() {
                viewModel.fetchData(true)
            }
        }.apply {
            // Padding is 16dp left and right, 10dp top and none at the bottom, converted with
            // `dpToPx`.
            setPadding(dpToPx(16f), dpToPx(10f), dpToPx(16f), 0)
            emptyView.apply {
                setEmptyWording(rootView.context.getString(R.string.member_loyalty_point_valid_point_empty))
            }
            expireDateAdapter = ExpireDateViewAdapter()
            recyclerView.apply {
                layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(MemberLoyaltyPointItemDecoration())
                adapter = expireDateAdapter
            }
        }
    }

    /**
     * An empty list only shows the empty view, and the adapter keeps whatever data it held before.
     */
    private fun updateExpireDateList(expireDateList: List<LoyaltyPointInfo>) {
        val emptyView = expireDateList.isEmpty()
        if (emptyView) {
            validPointRefreshView?.showEmptyView(true)
        } else {
            validPointRefreshView?.showEmptyView(false)
            expireDateAdapter?.setData(expireDateList)
            expireDateAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * This mirrors `setupValidPointView`, but its adapter opens order details on click and the
     * list reports scrolling to the shared load-more listener.
     */
    private fun setupTransactionView() {
        if (transactionRefreshView != null) return

        transactionRefreshView = object : PullToRefreshView(rootView.context) {
            override fun onRefresh() {
                viewModel.fetchData(true)
            }
        }.apply {
            setPadding(dpToPx(16f), dpToPx(10f), dpToPx(16f), 0)
            emptyView.apply {
                setEmptyWording(rootView.context.getString(R.string.member_loyalty_point_transaction_empty))
            }
            transactionAdapter = TransactionViewAdapter().apply {
                setOnItemClickListener(object : TransactionViewClickListener {
                    override fun showDetail(orderId: String) {
                        // The order id is converted with `TorlaNixWSConfig.toOrderCode`, wrapped
                        // in detail args, turned into a route bundle and navigated from the host
                        // activity.
                        val route = MyTradesDetailV2EntryObj.getKey()
                        val detailArgs =
                            MyTradesDetailFragmentArgs(TorlaNixWSConfig.toOrderCode(orderId))
                        val routeWithBundle = createRouteWithArgs(route, detailArgs.toBundle())
                        routeWithBundle.navigate(hostFragment.activity)
                    }
                })
            }
            recyclerView.apply {
                layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(MemberLoyaltyPointItemDecoration())
                adapter = transactionAdapter
                setOnScrollListener(NewPauseOnScrollListener(onScrollListener))
            }
        }
    }

    /**
     * `finishLoading` runs first on every call, so the load-more listener is released even when
     * the list comes back empty. `transactions` is cleared and refilled, so `transactionList` must
     * hold every record loaded so far, not just the newest page.
     */
    private fun updateTransactionList(transactionList: List<TransactionInfoWrapper>, totalCount: Int) {
        onScrollListener.finishLoading()
        if (transactionList.isEmpty()) {
            transactionRefreshView?.showEmptyView(true)
        } else {
            transactionRefreshView?.showEmptyView(false)
            transactions.clear()
            transactions.addAll(transactionList)
            // all records are loaded, append the list footer
            if (transactions.size == totalCount) {
                transactions.add(createFooterTransaction())
            }
            transactionAdapter?.setData(transactions)
            transactionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The adapter's current item count is passed as the position to load from. If the record tab
     * was never built, the adapter is null and nothing is requested.
     */
    fun loadMore() {
        transactionAdapter?.let { adapter ->
            viewModel.getTransactionData(adapter.itemCount)
        }
    }

    private var transactionRefreshView: PullToRefreshView? = null

    private var transactionAdapter: TransactionViewAdapter? = null

    /**
     * The same list instance is handed to the adapter on every update.
     */
    private val transactions: MutableList<TransactionInfoWrapper> = ArrayList()

    /**
     * Builds the footer row: every text field is "footer", the amount is zero, both dates are new
     * `TorlanixDate` instances and the type is `OthersTransaction`.
     */
    private fun createFooterTransaction(): TransactionInfoWrapper {
        return TransactionInfoWrapper(
            "footer",
            TorlanixDate(),
            Objects.requireNonNull(BigDecimal.ZERO),
            OccurTypeEnum.OthersTransaction,
            "footer",
            "footer",
            "footer",
            "footer",
            "footer",
            TorlanixDate(),
            false
        )
    }

    /**
     * Converts using the current display metrics, so for example 16f becomes 16 times the screen
     * density in pixels.
     */
    private fun dpToPx(value: Float): Int {
        val metrics = rootView.resources.displayMetrics
        return UnitConverter.dpToPixel(value, metrics)
    }

    /**
     * When `showType` is true, a two-button dialog offers a reload via `fetchData(false)` or
     * leaving via `finishActivity`. When false, only a system-busy alert with no action is shown.
     */
    private fun showError(showType: Boolean) {
        if (showType) {
            DialogUtils.showTwoButtonDialog(
                rootView.context,
                rootView.context.getString(R.string.member_loyalty_point_dialog_error),
                false,
                rootView.context.getString(R.string.member_loyalty_point_dialog_reload_btn),
                { _, _ ->
                    viewModel.fetchData(false)
                },
                rootView.context.getString(R.string.member_loyalty_point_dialog_back_btn),
                { _, _ ->
                    hostFragment.finishActivity()
                }
            )
        } else {
            DialogUtils.showAlertDialog(
                rootView.context,
                rootView.context.getString(R.string.alert_system_busy),
                null
            )
        }
    }

    /**
     * The view model is assigned before any collector starts, because `applyUiState` and the
     * refresh callbacks read it. The flow collection runs in the view lifecycle scope, and the
     * LiveData observers use the same view lifecycle owner. Calling this twice would add a second
     * collector and duplicate observers.
     */
    fun setViewModel(viewModel: MemberLoyaltyPointViewModel) {
        this.viewModel = viewModel
        hostFragment.viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest { uiState ->
                applyUiState(uiState)
            }
        }
        viewModel.showApiError.observe(hostFragment.viewLifecycleOwner) {
            showError(it.isShowPageError)
        }
        viewModel.isLoading.observe(hostFragment.viewLifecycleOwner) { _isLoading ->
            if (_isLoading) {
                // A Z translation of 10 lifts the progress bar above sibling views that have
                // elevation.
                progressBar.translationZ = 10f
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        }
        // Any refresh-finished event stops both pull-to-refresh spinners. The safe calls cover a
        // tab that was never built.
        viewModel.refreshFinished.observe(hostFragment.viewLifecycleOwner) {
            transactionRefreshView?.refreshComplete()
            validPointRefreshView?.refreshComplete()
        }
    }

    /**
     * Pages are ordered PointExchange first (when enabled), then PointRecord and PointValid (for
     * `WithTabs`). For example, exchange enabled with `WithTabs` gives three pages, while exchange
     * disabled with `EmptyNoTab` gives none and shows the empty layout without text.
     */
    private fun applyUiState(uiState: MemberLoyaltyPointUiState) {
        val pages = mutableListOf<MemberLoyaltyPointTabEnum>()

        if (uiState.showCouponPointExchange) {
            pointExchangeViewModel?.updateTotalLoyaltyPoint(uiState.totalPoint)
            // The callback is reassigned on every emission, so the exchange view model can make
            // this screen reload through `viewModel.loadData()`.
            pointExchangeViewModel?.updateCallback = { viewModel.loadData() }
            pages.add(MemberLoyaltyPointTabEnum.PointExchange)
        }
        if (uiState.contentType == LoyaltyPointTabContentType.WithTabs) {
            pages.add(MemberLoyaltyPointTabEnum.PointRecord)
            pages.add(MemberLoyaltyPointTabEnum.PointValid)
        }

        // A content type that is neither empty variant, with no pages, falls into the empty branch
        // and changes nothing, so the layout keeps its previous state.
        if (pages.isEmpty()) {
            when (val tabUiState = uiState.contentType) {
                is LoyaltyPointTabContentType.EmptyNoTab -> showEmptyState(false)
                is LoyaltyPointTabContentType.EmptyWithMessage -> showEmptyState(tabUiState.isShowEmptyText)
                else -> {}
            }
        } else {
            // `EmptyWithMessage` with exchange enabled still lands here, giving a pager with the
            // exchange tab alone.
            hideEmptyState()
            setupTabs(pages, uiState)
        }

        val memberCardUiState = uiState.memberCardState
        when (memberCardUiState) {
            is MemberCardUiState.Hidden -> hideMemberCard()
            is MemberCardUiState.Visible -> showMemberDefaultCardSection(
                memberCardUiState.card,
                memberCardUiState.isEnableSwitchCard
            )
        }

        // A non-empty list only prepares the sheet. It appears when the member card is tapped.
        if (uiState.memberCardListForSheet.isNotEmpty()) {
            showSwitchCardDialog(uiState.memberCardListForSheet)
        }
    }

    private fun hideEmptyState() {
        emptyLayout.visibility = View.GONE
    }

    private fun showEmptyState(showEmptyText: Boolean) {
        emptyLayout.visibility = View.VISIBLE
        // `INVISIBLE` rather than `GONE` keeps the tab area's space in the layout.
        recordingLayout.visibility = View.INVISIBLE
        if (showEmptyText) emptyText.visibility = View.VISIBLE
        else emptyText.visibility = View.GONE
    }

    private fun hideMemberCard() {
        val memberInfo = rootView.findViewById<ConstraintLayout>(R.id.member_card_layout)
        memberInfo.visibility = View.GONE
    }

    private fun showMemberDefaultCardSection(card_Info: MemberCardWrapper, isEnableSwitchCard: Boolean) {
        val memberInfo = rootView.findViewById<ConstraintLayout>(R.id.member_card_layout)
        val cardImgView = rootView.findViewById<ImageView>(R.id.card_img)
        val cardInfo = rootView.findViewById<TextView>(R.id.card_info)
        val iconDown = rootView.findViewById<IconTextView>(R.id.icon_down)

        memberInfo.visibility = View.VISIBLE
        // `imageUrl`, `cardName` and `cardNumber` come from the `MemberCardWrapper` receiver.
        // `default_member_card` is the placeholder while loading, and the error callback sets the
        // same drawable again explicitly.
        card_Info.run {
            ImageLoader.getInstance(rootView.context)
                .loadImage(imageUrl, cardImgView, R.drawable.default_member_card,
                    object : Callback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception?) {
                            cardImgView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    rootView.context, R.drawable.default_member_card
                                )
                            )
                        }
                    }
                )

            // A card name of "Gold" and number "1234" display as "Gold 1234".
            cardInfo.text = cardName + " " + cardNumber
        }
        if (isEnableSwitchCard) {
            iconDown.visibility = View.VISIBLE
            // The click listener reads `switchCardSheet` at tap time, so the sheet from the latest
            // emission is the one shown.
            memberInfo.setOnClickListener {
                val sheetFragment = switchCardSheet

                sheetFragment?.show(
                    hostFragment.parentFragmentManager,
                    "SwitchCardBottomSheet"
                )
            }
        } else {
            iconDown.visibility = View.GONE
            memberInfo.setOnClickListener(null)
        }
    }

    /**
     * `cardList` is used only when no sheet with the tag exists, so a restored sheet keeps the
     * list it already had.
     */
    private fun showSwitchCardDialog(cardList: List<MemberCardWrapper>) {
        // A sheet that the framework restored (a rotation) is the one on screen: it gets the listener.
        val bottomSheetFragment: SwitchCardBottomSheet =
            hostFragment.parentFragmentManager.findFragmentByTag("SwitchCardBottomSheet") as SwitchCardBottomSheet?
                ?: SwitchCardBottomSheet.newInstance(cardList)
        // 設定監聽事件
        bottomSheetFragment.setOnCardSelectedListener { selectedShopId: String ->
            bottomSheetFragment.dismiss()
            // On selection the sheet is dismissed, then the card is selected, then
            // `fetchData(false)` runs, in that order.
            viewModel.selectCard(selectedShopId)
            viewModel.fetchData(false)
        }

        switchCardSheet = bottomSheetFragment
    }

    /**
     * One `MemberLoyaltyPointPage` is built per entry of `pages`, keeping their order.
     */
    private fun setupTabs(pages: MutableList<MemberLoyaltyPointTabEnum>, uiState: MemberLoyaltyPointUiState) {
        recordingLayout.visibility = View.VISIBLE
        val childFragmentManager = hostFragment.childFragmentManager
        val tabs = pages.map {
            when (it) {
                MemberLoyaltyPointTabEnum.PointExchange -> {
                    // An exchange fragment that the child fragment manager already holds under
                    // this tag is reused. Otherwise the factory instantiates the class named by
                    // `getGiftCouponUrl()`.
                    val fragment = childFragmentManager.findFragmentByTag("MemberLoyaltyPointPage.PointExchangeFragment")
                        ?: childFragmentManager.fragmentFactory.instantiate(
                            rootView.context.classLoader,
                            ModuleProvider.getCouponApplication().getGiftCouponUrl()
                        )
                    MemberLoyaltyPointPage.Fragment(
                        it,
                        fragment,
                        rootView.context.getString(R.string.member_loyalty_point_tab_point_exchange),
                        "MemberLoyaltyPointPage.PointExchangeFragment"
                    )
                }
                MemberLoyaltyPointTabEnum.PointRecord -> {
                    // Setup returns early after the first call, while the update below refreshes
                    // the list contents on every emission.
                    setupTransactionView()
                    updateTransactionList(uiState.transactionList, uiState.transactionTotalCount)

                    MemberLoyaltyPointPage.View(
                        it,
                        transactionRefreshView ?: error("Required value was null."),
                        rootView.context.getString(R.string.member_loyalty_point_recording)
                    )
                }
                MemberLoyaltyPointTabEnum.PointValid -> {
                    setupValidPointView()
                    updateExpireDateList(uiState.expireDateList)

                    MemberLoyaltyPointPage.View(
                        it,
                        validPointRefreshView ?: error("Required value was null."),
                        rootView.context.getString(R.string.member_loyalty_point_tab_point_valid)
                    )
                }
            }
        }

        val existingViewPager = rootView.findViewById<ViewPager>(R.id.member_loyalty_point_viewpager)
        val existingAdapter = existingViewPager.adapter as? MemberLoyaltyPointPagerAdapter
        // The adapter is created only once. Later emissions swap its pages in place, so the
        // initial tab from the activity args is applied only at creation. For example, args tab
        // PointValid with three pages selects index 2, and a tab that is absent falls back to 0.
        if (existingAdapter != null) {
            existingAdapter.pages = tabs
        } else {
            val adapter = MemberLoyaltyPointPagerAdapter(childFragmentManager)
            adapter.pages = tabs
            existingViewPager.adapter = adapter
            val targetTabPosition = getArgs()?.tab
                ?.let { target -> indexOfTab(tabs, target) }
            existingViewPager.currentItem = targetTabPosition ?: 0
        }
        // Setting the offscreen limit to the tab count keeps every page within the pager's
        // retained range.
        existingViewPager.offscreenPageLimit = tabs.size

        val emptyTabsView = rootView.findViewById<View>(R.id.member_loyalty_point_no_tabs_divider)
        val existingTabLayout = rootView.findViewById<SlidingTabLayout>(R.id.member_loyalty_point_tabs)
        // The tab strip is bound to the pager only when the adapter was just created.
        if (existingAdapter == null) {
            existingTabLayout.setViewPager(existingViewPager)
        }
        // One tab shows the divider and hides the strip, zero tabs hide both, and two or more tabs
        // show the strip.
        if (tabs.size <= 1) {
            if (tabs.size == 1) {
                emptyTabsView.visibility = View.VISIBLE
            } else {
                emptyTabsView.visibility = View.GONE
            }
            existingTabLayout.visibility = View.GONE
        } else {
            emptyTabsView.visibility = View.GONE
            existingTabLayout.visibility = View.VISIBLE
        }

        // Accessibility descriptions are applied to the record and valid-point tab views when
        // those tabs exist and `getTabView` returns a view.
        val transactionTabPosition = indexOfTab(tabs, MemberLoyaltyPointTabEnum.PointRecord)
        transactionTabPosition?.let { index ->
            existingTabLayout.getTabView(index)?.let { view ->
                ContentDescriptionUtils.setTransactionTabDescription(view)
            }
        }
        val expireListTabPosition = indexOfTab(tabs, MemberLoyaltyPointTabEnum.PointValid)
        expireListTabPosition?.let { index ->
            existingTabLayout.getTabView(index)?.let { view ->
                ContentDescriptionUtils.setValidPointTabDescription(view)
            }
        }
    }

    /**
     * index of matched tab, or null if not found
     */
    private fun indexOfTab(
        tabs: List<MemberLoyaltyPointPage>,
        targetTab: MemberLoyaltyPointTabEnum
    ): Int? {
        // `indexOfFirst` returns -1 when no tab matches, which is mapped to null.
        val pos = tabs.indexOfFirst { tab -> tab.type == targetTab }
        return if (pos < 0) null else pos
    }

    /**
     * Returns null while the fragment has no activity, and throws `IllegalStateException` if the
     * intent or its extras are null. The static `fromBundle(Bundle)` is called reflectively, so a
     * missing method throws `NoSuchMethodException`.
     */
    private fun getArgs(): MemberLoyaltyPointArg? {
        val activity = hostFragment.activity ?: return null
        val intent = activity.intent ?: error("Activity $activity has null intent")
        val extras = intent.extras ?: error("Activity $activity has null extras")
        val fromBundle = MemberLoyaltyPointArg::class.java.getMethod("fromBundle", Bundle::class.java)
        return fromBundle.invoke(null, extras) as MemberLoyaltyPointArg
    }

    fun setupTopArea() {
        val topArea = rootView.findViewById<ComposeView>(R.id.loyalty_point_area)
        // The dispose-on-lifecycle-destroyed strategy is set only when a lifecycle owner is
        // already in the view tree. Otherwise the default strategy stays.
        if (topArea.findViewTreeLifecycleOwner() != null) {
            topArea.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        topArea.setThemedContent {
            // This Compose state collects `uiState` independently of the collector started in
            // `setViewModel`. The lambdas below forward each top-area action to the view model.
            val uiState by viewModel.uiState.collectAsState()
            LoyaltyPointTopAreaContent(
                uiState,
                { viewModel.fetchCountryListForTransfer() },
                { newCountry ->
                    viewModel.selectCountry(newCountry)
                },
                { country, phone ->
                    viewModel.checkTransferPhoneNumberFormat(country, phone)
                },
                { viewModel.clearPhoneCheckResult() },
                { phone, points ->
                    viewModel.transferPoint(points.toDouble(), phone)
                },
                { goToRecords ->
                    viewModel.clearTransferResult()

                    // `clearTransferResult` always runs first. Only when `goToRecords` is true
                    // does the pager animate to the record tab (if `uiState` is `WithTabs` and
                    // that tab exists), followed by a reload.
                    if (goToRecords) {
                        // This is the `uiState` captured by the current composition, not a fresh
                        // read from the view model.
                        val contentType = uiState.contentType
                        if (contentType is LoyaltyPointTabContentType.WithTabs) {
                            val viewPager = rootView.findViewById<ViewPager>(R.id.member_loyalty_point_viewpager)
                            val recordTabIndex = (viewPager.adapter as? MemberLoyaltyPointPagerAdapter)?.pages?.let { pages ->
                                indexOfTab(pages, MemberLoyaltyPointTabEnum.PointRecord)
                            }
                            recordTabIndex?.let { index ->
                                viewPager.setCurrentItem(index, true)
                            }
                        }

                        viewModel.fetchData(false)
                    }
                }
            )
        }
    }

    /**
     * This is the callback the transaction adapter uses to pass a tapped order id back for
     * navigation.
     */
    interface TransactionViewClickListener {
        fun showDetail(orderId: String)
    }

    /**
     * Every read goes through the lazy holder, so the first read constructs the exchange view
     * model.
     */
    private val pointExchangeViewModel: PointExchangeViewModel?
        get() = pointExchangeViewModelLazy.value

    companion object
}
