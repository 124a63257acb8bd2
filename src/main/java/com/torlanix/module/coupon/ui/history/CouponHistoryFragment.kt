package com.torlanix.module.coupon.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.module.coupon.model.CouponHistory
import com.torlanix.module.coupon.service.CouponMainRepo
import com.torlanix.module.coupon.ui.history.view.CouponHistoryItemHistoryView
import io.reactivex.disposables.Disposable

/** The classic coupon centre's history tab: the member's used, expired and transferred coupons, newest first. */
class CouponHistoryFragment : Fragment() {
    private var load: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        load = CouponMainRepo().getCouponHistory().subscribe({ (view as RecyclerView).adapter = Adapter(it) }, {})
    }

    override fun onDestroyView() {
        super.onDestroyView()
        load?.dispose()
    }

    private class Adapter(private val items: List<CouponHistory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(CouponHistoryItemHistoryView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            (holder.itemView as CouponHistoryItemHistoryView).bind(items[position])

        override fun getItemCount() = items.size
    }
}
