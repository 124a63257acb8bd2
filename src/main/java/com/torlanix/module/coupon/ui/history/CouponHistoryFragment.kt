/*
 * Loads the member's coupon history once the view is created and lists each entry as a
 * CouponHistoryItemHistoryView row. The Rx subscription is kept in load and disposed in
 * onDestroyView. The empty state shows when the list is empty or the load fails. Its button either
 * calls the embedding Compose screen's listener or writes the activity-scoped CouponMainViewModel,
 * which CouponMainFragment observes. The two setters must be called before the button is pressed
 * for the Compose route to be taken.
 */
package com.torlanix.module.coupon.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.router.args.coupon.CouponMainTabEnum
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.CouponHistory
import com.torlanix.module.coupon.service.CouponMainRepo
import com.torlanix.module.coupon.ui.CouponMainTabs
import com.torlanix.module.coupon.ui.history.view.CouponHistoryItemHistoryView
import com.torlanix.module.coupon.ui.main.CouponMainViewModel
import com.torlanix.module.coupon.uiv2.main.compose.page.OnGoToCouponTab
import io.reactivex.disposables.Disposable

/**
 * The coupon centre's history tab: the member's used, expired and transferred coupons, newest first.
 * With none, a button goes to the coupon list tab: the classic centre's, or through [OnGoToCouponTab]
 * the tab of the Compose centre (V2) that embeds it.
 */
class CouponHistoryFragment : Fragment() {
    /**
     * Held so that a load still running when the view is destroyed can be disposed, and its
     * callbacks stop reaching the destroyed views.
     */
    private var load: Disposable? = null
    private var onGoToCouponTab: OnGoToCouponTab? = null
    /**
     * False by default, so a fragment that is never told otherwise uses the classic centre's view
     * model route.
     */
    private var embeddedInCompose = false

    fun setOnGoToCouponTab(listener: OnGoToCouponTab) {
        onGoToCouponTab = listener
    }

    fun setEmbeddedInCompose(embedded: Boolean) {
        embeddedInCompose = embedded
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.coupon_history_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.coupon_history_list)
        list.layoutManager = LinearLayoutManager(context)
        val empty = view.findViewById<View>(R.id.coupon_history_empty)
        view.findViewById<View>(R.id.coupon_history_empty_button).setOnClickListener { goToCouponList() }
        // A failed load shows the same empty state as an empty history, so the member still gets
        // the button to the coupon list. On success the adapter is replaced as a whole with the
        // fetched list.
        load = CouponMainRepo().getCouponHistory().subscribe({
            list.adapter = Adapter(it)
            empty.isVisible = it.isEmpty()
        }, { empty.isVisible = true })
    }

    private fun goToCouponList() {
        if (embeddedInCompose) {
            // With no listener set, the click does nothing.
            onGoToCouponTab?.onGoToCouponTab(CouponMainTabEnum.CouponList)
        } else {
            // The view model is scoped to the activity, so CouponMainFragment, which observes the
            // same instance, switches its tab. The sub tab is passed as null.
            ViewModelProvider(requireActivity())[CouponMainViewModel::class.java]
                .updateSelectedTab(CouponMainTabs.CouponList.stopByScheme, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The null check covers a view destroyed before onViewCreated subscribed.
        load?.dispose()
    }

    /**
     * A fixed list: every row is the same view type, built in code rather than inflated, and
     * rebound by position.
     */
    private class Adapter(private val items: List<CouponHistory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(CouponHistoryItemHistoryView(parent.context)) {}

        /**
         * The cast holds because onCreateViewHolder only creates CouponHistoryItemHistoryView
         * rows.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            (holder.itemView as CouponHistoryItemHistoryView).bind(items[position])

        override fun getItemCount() = items.size
    }
}
