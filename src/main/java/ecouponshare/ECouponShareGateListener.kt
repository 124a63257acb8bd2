package ecouponshare

import com.torlanix.ActionController
import com.torlanix.MainActivity

/**
 * The app's e-coupon share listener: the check's result opens the share gate, queues the prompt
 * when coupons can be shared, and lets the sequence go on.
 */
class ECouponShareGateListener(private val activity: MainActivity) : ECouponShareManager.Listener {
    override fun onResult(result: ECouponShareResult) {
        val controller = activity.actionController
        if (result is ECouponShareResult.Checked && result.count > 0) {
            controller.enqueue(ActionController.ActionType.ECouponShare)
        }
        controller.ecouponShareReady = true
        controller.proceed()
    }
}
