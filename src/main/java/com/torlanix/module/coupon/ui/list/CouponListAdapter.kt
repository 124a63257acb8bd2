/*
 * Maps each CouponListItem to one of three row types: the single shared key-in view, a claim-all
 * button built in code, or an inflated ticket layout. items is replaced from outside without a
 * notify here, so the owner must refresh the list itself or call refreshItem. Clicks are forwarded
 * to listeners set after construction, and a click whose listener is not yet set does nothing.
 */
package com.torlanix.module.coupon.ui.list

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.keyin.CouponKeyInView
import com.torlanix.module.coupon.ui.list.wrapper.CouponListItem
import com.torlanix.module.coupon.ui.view.OnClickCouponListener
import java.text.SimpleDateFormat
import java.util.Date

/** The list's rows: the key-in bar, the claim-all bar, and one ticket per coupon (gift coupons open their detail). */
class CouponListAdapter(
    private val countdownManager: CountdownManager,
    private val keyInView: CouponKeyInView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<CouponListItem> = emptyList()
    private var productClickListener: OnClickCouponListener? = null
    private var detailClickListener: OnClickCouponListener? = null
    private var takeClickListener: OnClickCouponListener? = null
    private var onClaimAll: (() -> Unit)? = null

    fun setProductClickListener(l: OnClickCouponListener) { productClickListener = l }
    fun setDetailClickListener(l: OnClickCouponListener) { detailClickListener = l }
    fun setTakeClickListener(l: OnClickCouponListener) { takeClickListener = l }
    fun setOnClaimAllListener(l: () -> Unit) { onClaimAll = l }

    fun refreshItem(position: Int) = notifyItemChanged(position)

    override fun getItemCount() = items.size

    /**
     * KeyIn is an object, so it matches by equality, and ClaimAll matches by type. Any other item,
     * Ticket included, becomes a ticket row.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        CouponListItem.KeyIn -> KEY_IN
        is CouponListItem.ClaimAll -> CLAIM_ALL
        else -> TICKET
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            // The same key-in view instance serves every key-in holder, so it is first detached
            // from any earlier parent. Adding a view that already has a parent to a second one
            // throws IllegalStateException.
            KEY_IN -> keyInView.also { (it.parent as? ViewGroup)?.removeView(it) }
            CLAIM_ALL -> Button(parent.context)
            else -> View.inflate(parent.context, R.layout.coupon_list_ticket, null)
        }
        // Each row is full width and as tall as its content. The ticket is inflated with no
        // parent, so its root's own layout params are dropped and these replace them.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            CouponListItem.KeyIn -> Unit
            is CouponListItem.ClaimAll -> (view as Button).apply {
                // An unclaimedCount of 3, for example, fills the string's count argument with 3.
                // The listener is reset on every bind because holders are recycled.
                text = context.getString(R.string.coupon_claim_all_coupon_count, item.unclaimedCount)
                setOnClickListener { onClaimAll?.invoke() }
            }
            is CouponListItem.Ticket -> bindTicket(view, item.coupon)
        }
    }

    private fun bindTicket(view: View, coupon: Coupon) {
        view.findViewById<TextView>(R.id.coupon_list_ticket_title).text = coupon.title
        // The take period's end is formatted as year/month/day hour:minute in the device's default
        // time zone inside the take-until string. With no end date the text is set to null and
        // shows nothing.
        view.findViewById<TextView>(R.id.coupon_list_ticket_end).text =
            coupon.useEndDate?.let { view.context.getString(R.string.coupon_list_take_until, SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(it.timeLong))) }
        view.findViewById<Button>(R.id.coupon_list_ticket_take).apply {
            // Only an AVAILABLE coupon can be taken. COLLECTED and NO_MORE_COUPONS get their own
            // labels, and any other status keeps the take label on a disabled button.
            isEnabled = coupon.status == Coupon.Status.AVAILABLE
            setText(
                when (coupon.status) {
                    Coupon.Status.COLLECTED -> R.string.coupon_list_taken
                    Coupon.Status.NO_MORE_COUPONS -> R.string.coupon_list_sold_out
                    else -> R.string.coupon_list_take
                },
            )
            setOnClickListener { takeClickListener?.onClick(coupon) }
        }
        // Gift coupons go to the detail listener and all others to the product listener.
        view.setOnClickListener {
            (if (coupon.isGiftType) detailClickListener else productClickListener)?.onClick(coupon)
        }
    }

    private companion object {
        const val KEY_IN = 0
        const val CLAIM_ALL = 1
        const val TICKET = 2
    }
}
