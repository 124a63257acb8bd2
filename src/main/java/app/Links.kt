package app

import android.content.Intent
import android.os.Bundle
import com.torlanix.MainActivity
import com.torlanix.nineyirouter.NyRouter
import ecouponshare.ECouponShareStorage
import java.lang.ref.WeakReference

/** A launch-link handler: whether it takes the launch intent, and the action it runs for it. */
interface LinkHandler {
    /** Lower runs first. */
    val priority: Int

    fun canHandle(intent: Intent?): Boolean

    /** The action; its result tells whether the launch is an e-coupon share broadcast. */
    fun handle(intent: Intent?): (() -> Boolean)?
}

/** A launch condition and the link it enables; these come before the general handlers. */
class PairLinkHandler(private val pair: Pair<Boolean, () -> Boolean>) : LinkHandler {
    override val priority: Int = 0

    override fun canHandle(intent: Intent?): Boolean = pair.first

    override fun handle(intent: Intent?): (() -> Boolean) = pair.second
}

class LinkHandlerComparator : Comparator<LinkHandler> {
    override fun compare(a: LinkHandler, b: LinkHandler): Int = a.priority.compareTo(b.priority)
}

/** Opens a launch link's screen through the router, from the home activity while it lives. */
class LinkRouter(val activityRef: WeakReference<MainActivity>?) {
    /** The share-broadcast flag's storage (the default preferences), while the activity lives. */
    val shareStorage: Lazy<ECouponShareStorage?> = lazy { activityRef?.get()?.let { ECouponShareStorage(it) } }

    /** Routes [target] (a URL or a push message); true when it is an e-coupon share broadcast. */
    fun route(target: Any?): Boolean {
        if (target == null || target == "") return false
        val route = NyRouter.build(target)
        if (!route.isNotFound) route.navigate(activityRef?.get())
        return target is String && target.contains(SHARE_BROADCAST_PATH, ignoreCase = true)
    }

    companion object {
        const val SHARE_BROADCAST_PATH = "/ecoupon/share"
    }
}

class DataStringLink(private val router: LinkRouter, private val dataString: String?) : () -> Boolean {
    override fun invoke(): Boolean = router.route(dataString)
}

class PushSchemeLink(private val intent: Intent?, private val router: LinkRouter) : () -> Boolean {
    override fun invoke(): Boolean = router.route(intent?.dataString)
}

class SchemeLink(private val intent: Intent?, private val router: LinkRouter) : () -> Boolean {
    override fun invoke(): Boolean = router.route(intent?.data?.toString())
}

class NotificationLink(private val bundle: Bundle, private val router: LinkRouter) : () -> Boolean {
    @Suppress("DEPRECATION")
    override fun invoke(): Boolean = router.route(bundle.get("com.torlanix.gcm.notify.message"))
}

class InstantDestinationLink(private val router: LinkRouter) : () -> Boolean {
    override fun invoke(): Boolean = router.route(router.activityRef?.get()?.intent?.getStringExtra("instantDestination"))
}

/** No launch link: nothing opens, and it is no share broadcast. */
object NoLinkAction : () -> Boolean {
    override fun invoke(): Boolean = false
}
