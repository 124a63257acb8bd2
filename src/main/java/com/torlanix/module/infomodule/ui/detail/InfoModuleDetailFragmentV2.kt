/*
 * Shows one info module as a two-column list: a header row spanning both columns, then one cell
 * per product. onViewCreated loads the detail with InfoModuleDetailRepo and hands it to the
 * adapter, whose setter redraws the list. A failed load goes to ApiErrorHandler and leaves the
 * list empty. The arguments from newInstance give the module id, the type and the action-bar
 * title.
 */
package com.torlanix.module.infomodule.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.retrofit.ApiErrorHandler
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.module.infomodule.data.InfoModuleDetail
import com.torlanix.module.infomodule.data.InfoModuleDetailRepo
import com.torlanix.module.infomodule.ui.detail.viewholder.InfoModuleGridViewHolder
import kotlinx.coroutines.launch

/** An info module's page: its title and introduction, then its products in two columns. */
class InfoModuleDetailFragmentV2 : RetrofitActionBarFragment() {
    private val adapter = DetailAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Position 0 is the header and takes both spans; every product takes one, so
                    // products sit two to a row.
                    override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
                }
            }
            addItemDecoration(InfoModuleDecoration().apply { setSpanOffset(1) })
            adapter = this@InfoModuleDetailFragmentV2.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        setActionBarTitle(args.getString(ARG_TITLE))
        // Tied to the view's lifecycle, so the request is cancelled when the view is destroyed and
        // no result reaches a gone view.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                adapter.detail = InfoModuleDetailRepo().fetchDetail(args.getInt(ARG_INFO_ID), args.getString(ARG_MODULE_TYPE))
            } catch (e: Exception) {
                ApiErrorHandler.handle(e)
            }
        }
    }

    private class DetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var detail: InfoModuleDetail? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Zero rows before the detail arrives; after it, one header plus the products, so 3
         * products give 4 rows.
         */
        override fun getItemCount() = detail?.let { 1 + it.itemList.orEmpty().size } ?: 0

        override fun getItemViewType(position: Int) = if (position == 0) HEADER else PRODUCT

        /**
         * The header is a bare TextView in an anonymous holder; products use the grid holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == HEADER) object : RecyclerView.ViewHolder(TextView(parent.context)) {} else InfoModuleGridViewHolder(parent)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val detail = detail ?: return
            if (holder is InfoModuleGridViewHolder) {
                // Adapter positions are shifted by the header, so position 1 shows product 0.
                holder.bind(detail.itemList.orEmpty()[position - 1])
            } else {
                (holder.itemView as TextView).text = "${detail.title.orEmpty()}\n${detail.introduction.orEmpty()}"
            }
        }
    }

    companion object {
        private const val HEADER = 0
        private const val PRODUCT = 1
        private const val ARG_INFO_ID = "infoId"
        private const val ARG_MODULE_TYPE = "moduleType"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(infoId: Int, moduleType: String?, title: String?) = InfoModuleDetailFragmentV2().apply {
            arguments = bundleOf(ARG_INFO_ID to infoId, ARG_MODULE_TYPE to moduleType, ARG_TITLE to title)
        }
    }
}
