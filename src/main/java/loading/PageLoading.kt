package loading

import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.LinkHandler
import com.torlanix.MainActivity

/** The overlay that covers the home while a launch link opens its screen. */
class PageLoading(private val activity: MainActivity) {
    private var overlay: FrameLayout? = null

    fun attach(root: ViewGroup?) {
        if (root == null || overlay != null) return
        overlay = FrameLayout(activity).apply {
            addView(ProgressBar(activity), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            isClickable = true
        }
        root.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** The launch link has been handled (its screen, if any, is started): runs [callback]. */
    fun onReady(callback: () -> Unit) {
        callback()
    }

    fun hide() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
    }
}

class PageLoadingFactory(private val activity: MainActivity) {
    fun create(): PageLoading = PageLoading(activity)
}

/** The last resort of the launch links: no link, so the loading overlay just goes. */
class PageLoadingLinkHandler(private val pageLoading: PageLoading) : LinkHandler {
    override val priority: Int = 2

    override fun canHandle(intent: Intent?): Boolean = true

    override fun handle(intent: Intent?): (() -> Boolean) = {
        pageLoading.hide()
        false
    }
}
