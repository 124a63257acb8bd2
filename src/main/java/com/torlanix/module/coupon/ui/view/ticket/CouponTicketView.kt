/*
 * Inflates the ticket layout into a vertical LinearLayout and keeps its five child views. setup
 * copies one CouponTicketViewInfo into them and hides the period and the button when they have
 * nothing to show. The click setters attach callers' actions to the image and the button.
 */
package com.torlanix.module.coupon.ui.view.ticket

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.module.coupon.R

/** A coupon ticket: image, title, condition and use period, and an optional button. */
class CouponTicketView(context: Context) : LinearLayout(context) {
    /**
     * Stored by setCountdownManager; nothing else in the view reads it.
     */
    private var countdownManager: CountdownManager? = null
    private val image: ImageView
    private val title: TextView
    private val condition: TextView
    private val period: TextView
    private val button: Button

    /**
     * The views must be found after inflate has added the layout to this view, and the vals can
     * only be assigned here.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.coupon_ticket_view, this)
        image = findViewById(R.id.coupon_ticket_image)
        title = findViewById(R.id.coupon_ticket_title)
        condition = findViewById(R.id.coupon_ticket_condition)
        period = findViewById(R.id.coupon_ticket_period)
        button = findViewById(R.id.coupon_ticket_button)
    }

    /**
     * Holds the last manager given and replaces any earlier one.
     */
    fun setCountdownManager(manager: CountdownManager) {
        countdownManager = manager
    }

    /**
     * Can be called again with new info, since each call overwrites every field and visibility.
     */
    fun setup(info: CouponTicketViewInfo) {
        title.text = info.title
        condition.text = info.condition
        period.text = info.period
        // An empty period hides the line, which is what a coupon with a missing date gets from the
        // parser.
        period.visibility = if (info.period.isEmpty()) View.GONE else View.VISIBLE
        // The default gift drawable goes to the loader along with the URL, which may be null.
        ImageLoader.getInstance(context).loadImage(info.imageUrl, image, R.drawable.coupon_default_gift, null)
        button.text = info.buttonText
        // Only a null buttonText hides the button, so an empty string still shows an empty button.
        button.visibility = if (info.buttonText == null) View.GONE else View.VISIBLE
    }

    /**
     * Replaces any earlier image click action.
     */
    fun setOnImageClick(onClick: () -> Unit) {
        image.setOnClickListener { onClick() }
    }

    /**
     * Replaces any earlier button click action; a hidden button takes no taps.
     */
    fun setOnButtonClick(onClick: () -> Unit) {
        button.setOnClickListener { onClick() }
    }
}
