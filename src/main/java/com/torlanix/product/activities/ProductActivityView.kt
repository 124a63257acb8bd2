/*
 * Builds the activities sheet in code. The header and an empty scrolling list are made once in
 * init, and bindActivities refills the list. Clicks go through two lambdas that do nothing until
 * the set listener methods replace them, so a tap on a row or on the close text before then has no
 * effect. Taps read the lambdas when they happen, so a listener may be set before or after
 * binding.
 */
package com.torlanix.product.activities

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torlanix.R
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel.ActivityType

/** The activities sheet's content: a title with a close button over one row per activity. */
class ProductActivityView(context: Context?) : LinearLayout(context) {
    /**
     * The rows go into this list inside the ScrollView, so a long list scrolls under the header.
     */
    private val list = LinearLayout(context).apply { orientation = VERTICAL }
    private var onActivityClick: (ProductApplicableActivityDetailModel) -> Unit = {}
    private var onDismiss: () -> Unit = {}

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cms_color_white))
        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        // The title takes the spare width (weight 1), which pushes the close text to the end.
        header.addView(row(getContext().getString(R.string.product_applicable_activity_title)), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(row(getContext().getString(R.string.product_applicable_activity_close)).apply { setOnClickListener { onDismiss() } })
        addView(header)
        // A height of 0 with weight 1 lets the scroll area fill whatever height the header leaves.
        addView(ScrollView(context).apply { addView(list) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun bindActivities(activities: List<ProductApplicableActivityDetailModel>) {
        // Clears the old rows so that binding again does not duplicate them.
        list.removeAllViews()
        activities.forEach { activity ->
            val label = when (activity.activityType) {
                // Every activity type other than Promotion and Gift is labelled as a coupon.
                ActivityType.Promotion -> R.string.product_applicable_activity_promotion
                ActivityType.Gift -> R.string.product_applicable_activity_gift
                else -> R.string.product_applicable_activity_coupon
            }
            // The label and the price wording are joined by two spaces. A wording that parses to
            // null leaves just the label and the spaces.
            val text = context.getString(label) + "  " + PriceFormatHelper.parseWordingPrice(activity.priceWording).orEmpty()
            list.addView(row(text).apply { setOnClickListener { onActivityClick(activity) } })
        }
    }

    fun setOnActivityClickListener(listener: (ProductApplicableActivityDetailModel) -> Unit) {
        onActivityClick = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    private fun row(text: String) = TextView(context).apply {
        this.text = text
        setTextColor(ContextCompat.getColor(context, R.color.cms_color_black))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        // 12 dp of padding is converted to pixels, so it is 36 px at density 3.0.
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }
}
