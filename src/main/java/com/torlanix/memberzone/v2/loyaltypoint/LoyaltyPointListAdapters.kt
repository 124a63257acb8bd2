/*
 * Builds the loyalty point page's lists in code. One row holder, a horizontal two-column row,
 * serves both the expiry-date adapter and the transaction adapter, and an item decoration spaces
 * the rows. Each adapter's list is replaced whole by setData; the transaction adapter copies it
 * first. The transaction adapter sends taps on rows that carry an order id to the listener given
 * to setOnItemClickListener.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.base.utils.LoyaltyPointFormatter
import com.torlanix.base.utils.datetimeformatter.DateTimeFormatter
import com.torlanix.core.model.memberzone.LoyaltyPointInfo
import com.torlanix.memberzone.v2.loyaltypoint.data.TransactionInfoWrapper
import java.math.BigDecimal

/** A row of two texts: what on the left, the points on the right. */
class LoyaltyPointRowHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {
    val text = TextView(parent.context)
    val point = TextView(parent.context)

    init {
        (itemView as LinearLayout).apply {
            // Zero width with weight 1 gives the text all the space the point column leaves, so
            // the points keep their natural width at the right end.
            addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(point)
        }
    }
}

class ExpireDateViewAdapter : RecyclerView.Adapter<LoyaltyPointRowHolder>() {
    private var data: List<LoyaltyPointInfo> = emptyList()

    fun setData(list: List<LoyaltyPointInfo>) {
        data = list
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LoyaltyPointRowHolder(parent)

    override fun onBindViewHolder(holder: LoyaltyPointRowHolder, position: Int) {
        val info = data[position]
        // A missing expire date still produces a row, with an empty date in the formatted text.
        val date = info.expireDate?.let { DateTimeFormatter.format(it.timeLong) }.orEmpty()
        holder.text.text = holder.itemView.context.getString(R.string.member_loyalty_point_expire_on, date)
        // A null point is shown as zero.
        holder.point.text = LoyaltyPointFormatter.format(info.point ?: BigDecimal.ZERO)
    }
}

/** The point records; the "footer" row says that every record is shown. A row with an order opens it. */
class TransactionViewAdapter : RecyclerView.Adapter<LoyaltyPointRowHolder>() {
    private var data: List<TransactionInfoWrapper> = emptyList()
    private var listener: MemberLoyaltyPointView.TransactionViewClickListener? = null

    fun setOnItemClickListener(listener: MemberLoyaltyPointView.TransactionViewClickListener) {
        this.listener = listener
    }

    fun setData(list: List<TransactionInfoWrapper>) {
        data = list.toList()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LoyaltyPointRowHolder(parent)

    override fun onBindViewHolder(holder: LoyaltyPointRowHolder, position: Int) {
        val item = data[position]
        // The footer is a sentinel item whose id is the literal "footer". Its click listener is
        // cleared because holders are recycled and may still carry one from an earlier order row.
        if (item.id == "footer") {
            holder.text.text = holder.itemView.context.getString(R.string.member_loyalty_point_all_loaded)
            holder.point.text = ""
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.text.text = "${DateTimeFormatter.format(item.occurDate.timeLong)}  ${item.title}"
        // Only positive amounts get an added plus, so 50 shows as "+" followed by the formatted
        // 50. Zero and negative amounts get no added sign.
        holder.point.text = (if (item.point.signum() > 0) "+" else "") + LoyaltyPointFormatter.format(item.point)
        // Copied into a local so the click lambda captures this row's id as a non-null String
        // after the blank check.
        val orderId = item.orderId
        // Rows without an order get a null listener, which also removes any listener left from a
        // recycled row.
        holder.itemView.setOnClickListener(if (orderId.isNullOrBlank()) null else View.OnClickListener { listener?.showDetail(orderId) })
    }
}

class MemberLoyaltyPointItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adds 12dp of space below every item, converted with the screen density. For example, 12
        // × 2.0 = 24px, and toInt truncates any fraction.
        outRect.bottom = (12 * view.resources.displayMetrics.density).toInt()
    }
}
