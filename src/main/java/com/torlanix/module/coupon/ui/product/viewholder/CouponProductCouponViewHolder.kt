/*
 * Draws the coupon header row: the views are looked up once, and each bind fills the title and
 * period through CouponTicketViewInfoParser and points a tap at the adapter's listener. A coupon
 * in the PRE_LOAD status stops the bind before anything is written.
 */
package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View
import android.widget.TextView
import com.torlanix.base.modulecontract.coupon.CouponProductFrom
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.product.CouponProductAdapter
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketViewInfoParser

/** The coupon's header: its title and period; a tap opens the coupon. */
class CouponProductCouponViewHolder(
    itemView: View,
    private val listener: CouponProductAdapter.OnItemClickListener?,
    @Suppress("UNUSED_PARAMETER") from: CouponProductFrom,
    @Suppress("UNUSED_PARAMETER") countdownManager: CountdownManager,
) : CouponProductViewHolder<Coupon>(itemView) {
    /**
     * Looked up once per holder and reused on every bind.
     */
    private val title = itemView.findViewById<TextView>(R.id.coupon_product_coupon_title)
    private val period = itemView.findViewById<TextView>(R.id.coupon_product_coupon_period)

    /**
     * For a PRE_LOAD coupon the title, the period and the click listener are all left as they
     * already were.
     */
    override fun bind(data: Coupon, position: Int) {
        if (data.status == Coupon.Status.PRE_LOAD) return
        // A new parser is built on every bind; only its title and period are used here, and the
        // period is empty when either date is missing.
        val info = CouponTicketViewInfoParser(itemView.context).parse(data)
        title.text = info.title
        period.text = info.period
        // The listener captures this coupon, so a tap reports the coupon bound last.
        itemView.setOnClickListener { listener?.onCouponClicked(data) }
    }
}
