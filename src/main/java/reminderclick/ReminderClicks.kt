/*
 * Turns the reminder bar's taps into view-model requests. Each listener passes its click code to
 * the controller, which records it and then runs the request. Expand and collapse taps both call
 * requestExpand, which toggles according to the current state.
 */
package reminderclick

import android.view.View
import tradesreminder.TradesOrderReminderController

/** [clickType] is the click's code in the reminder's tracking. */
class ExpandRegionClickListener(private val controller: TradesOrderReminderController, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) = controller.onClick(clickType) { controller.viewModel.requestExpand() }
}

class CollapseViewClickListener(private val controller: TradesOrderReminderController, private val clickType: Int) : View.OnClickListener {
    /**
     * requestExpand checks the state: an expanded bar gets a collapse event, and a hidden or
     * collapsed bar gets an expand event.
     */
    override fun onClick(v: View) = controller.onClick(clickType) { controller.viewModel.requestExpand() }
}

class OrderListClickListener(private val controller: TradesOrderReminderController, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) = controller.onClick(clickType) { controller.viewModel.requestOrderList() }
}

class ConfirmClickListener(private val controller: TradesOrderReminderController, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) = controller.onClick(clickType) { controller.viewModel.confirm() }
}
