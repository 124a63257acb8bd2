/*
 * Inflates trades_order_reminder_view and hands out its root and its named child views, which are
 * looked up once at inflation.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.R

/** View binding of layout trades_order_reminder_view. */
class TradesOrderReminderViewBinding private constructor(
    private val rootView: View,
    val expandView: View,
    val collapseView: View,
    val expandClickRegion: View,
    val orderListBtn: Button,
    val confirmBtn: Button,
    val reminderTitle: TextView,
    val collapseTitle: TextView,
    val progress: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TradesOrderReminderViewBinding {
            // Inflated without attaching, so the call returns the layout's own root; it is
            // attached by hand below when asked.
            val root = inflater.inflate(R.layout.trades_order_reminder_view, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            // Each id must be in the layout: findViewById gives null for a missing one, and
            // passing null to these non-null parameters throws here.
            return TradesOrderReminderViewBinding(
                root,
                root.findViewById<View>(R.id.expand_view),
                root.findViewById<View>(R.id.collapse_view),
                root.findViewById<View>(R.id.expand_click_region),
                root.findViewById<Button>(R.id.order_list_btn),
                root.findViewById<Button>(R.id.confirm_btn),
                root.findViewById<TextView>(R.id.reminder_title),
                root.findViewById<TextView>(R.id.collapse_title),
                root.findViewById<ProgressBar>(R.id.reminder_progress),
            )
        }
    }
}
