package com.torlanix.module.coupon.ui.view.ticket

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.module.coupon.R

/** One coupon ticket: title, period line and an action button; a tap elsewhere on it is the image click. */
class CouponTicketView(context: Context) : LinearLayout(context) {
    private val title: TextView
    private val period: TextView
    private val button: Button
    private var countdownManager: CountdownManager? = null

    init {
        View.inflate(context, R.layout.coupon_ticket_view, this)
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        title = findViewById(R.id.coupon_ticket_title)
        period = findViewById(R.id.coupon_ticket_period)
        button = findViewById(R.id.coupon_ticket_button)
    }

    fun setCountdownManager(manager: CountdownManager) {
        countdownManager = manager
    }

    fun setup(info: CouponTicketViewInfo) {
        title.text = info.title
        period.text = info.period
        period.visibility = if (info.period == null) GONE else VISIBLE
        button.text = info.buttonText
        button.visibility = if (info.buttonText == null) GONE else VISIBLE
        button.isEnabled = info.isButtonEnabled
    }

    fun setOnImageClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    fun setOnButtonClick(onClick: () -> Unit) {
        button.setOnClickListener { onClick() }
    }
}
