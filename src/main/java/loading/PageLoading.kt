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
    private val readyCallbacks = mutableListOf<() -> Unit>()
    var isLoading: Boolean = false
        private set

    fun attach(root: ViewGroup?) {
        if (root == null || overlay != null) return
        overlay = FrameLayout(activity).apply {
            addView(ProgressBar(activity), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            isClickable = true
        }
        root.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        isLoading = true
    }

    /** Runs [callback] once loading is over: at once when nothing is loading. */
    fun onReady(callback: () -> Unit) {
        readyCallbacks.add(callback)
        if (!isLoading || overlay == null) finish()
    }

    private fun finish() {
        val callbacks = readyCallbacks.toList()
        readyCallbacks.clear()
        callbacks.forEach { it() }
    }

    fun hide() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        isLoading = false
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
