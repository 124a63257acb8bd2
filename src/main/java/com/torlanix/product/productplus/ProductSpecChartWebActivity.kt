/*
 * Displays a product spec chart in a zoomable WebView below a title bar padded for the status bar,
 * using route arguments read lazily from the intent extras. onCreate sets the layout and then
 * builds the title, close button, scale layout and WebView in that order. The WebView is resumed,
 * paused and destroyed along with the activity. Scale gestures are only written to the debug log,
 * and every resource request the page makes is logged on the UI thread.
 */
package com.torlanix.product.productplus

import android.os.Bundle
import android.view.ScaleGestureDetector
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.R
import com.torlanix.ViewUtil
import com.torlanix.activity.RetrofitActivity
import com.torlanix.base.agatha.AppProxyLogger
import com.torlanix.base.provider.application.ApplicationProvider
import com.torlanix.base.router.args.ProductSpecChartWebActivityArgs
import com.torlanix.base.utils.ui.getStatusBarHeight
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy
import com.torlanix.utils.Utils
import com.torlanix.utils.loadDataWithFont

class ProductSpecChartWebActivity : RetrofitActivity(), ProductPlusWebView.OnGestureListener {

    private var webView: ProductPlusWebView? = null
    /**
     * The lambda supplies the Bundle the args are parsed from and throws IllegalStateException
     * when the activity has no intent or no extras, so reading args fails for an activity launched
     * without them.
     */
    private val routeArgsLazy = RouteArgsLazy(ProductSpecChartWebActivityArgs::class) {
        val activityIntent = intent ?: error("Activity $this has null intent")
        activityIntent.extras ?: error("Activity $this has null extras")
    }
    val args: ProductSpecChartWebActivityArgs
        get() = routeArgsLazy.value

    /**
     * The same handler is given the scale layout in initViews and is then attached to the WebView
     * in setupWebView.
     */
    private val webHandler: TorlanixWebActivity.MyHandler = TorlanixWebActivity.MyHandler()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_spec_chart_web_activity)
        window.setWindowAnimations(R.style.TorlaNixBottomSheetDialogStyleAnimation)
        // Must run after setContentView because every lookup in initViews searches this layout,
        // and this first read of args triggers their parsing.
        initViews(args)
    }

    private fun initViews(args: ProductSpecChartWebActivityArgs) {
        setTitleText(args.title)
        setupCloseButton()
        val layout = this.findViewById<LinearLayout>(R.id.spec_chart_title_layout)
        // Top padding equal to the status bar height keeps the title row below the status bar.
        layout.setPadding(0, this.getStatusBarHeight(), 0, 0)
        val llScale = this.findViewById<LinearLayout>(R.id.id_linear_scale)
        webHandler.setScaleLayout(llScale)
        // Runs last, so webHandler already holds the scale layout when it is attached to the
        // WebView.
        setupWebView(args.url)
    }

    private fun setTitleText(title: String) {
        val specialTitle = this.findViewById<TextView>(R.id.spec_chart_title)
        specialTitle.text = title
    }

    private fun setupCloseButton() {
        val closeButton = this.findViewById<IconTextView>(R.id.spec_chart_close_btn)
        closeButton.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Zoom controls are switched off and child views removed before destroy. Clearing the
        // field afterwards turns any later onResume or onPause call into a no-op.
        webView?.let {
            it.settings.builtInZoomControls = false
            it.removeAllViews()
            it.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    private fun setupWebView(url: String) {
        // The lookup result is nullable, so if the view is absent webView stays null and every
        // later call through it is skipped.
        webView = this.findViewById<ProductPlusWebView>(R.id.web_content)?.apply {
            settings.apply {
                javaScriptEnabled = true
                loadsImagesAutomatically = true
                setSupportZoom(true)
                displayZoomControls = false
                // Pinch zoom stays available with no on-screen zoom buttons, and the wide viewport
                // with overview mode opens the page zoomed out to fit its width.
                builtInZoomControls = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            overScrollMode = View.OVER_SCROLL_NEVER
            loadDataWithFont(
                this,
                this@ProductSpecChartWebActivity,
                url,
                "text/html",
                "UTF-8"
            )
            setMyHandler(webHandler)
            setOnGestureListener(this@ProductSpecChartWebActivity)
            ViewUtil.configureWebView(this)
            
            // Assigned after ViewUtil.configureWebView, so this client replaces any client set
            // earlier in this block or by that call.
            webViewClient = object : WebViewClient() {
                
                private fun logRequest(
                    request: WebResourceRequest?,
                    view: WebView
                ) {
                    // A null request logs the text "null", because toString on a null Uri gives
                    // that string rather than throwing.
                    AppProxyLogger
                        .getInstance(ApplicationProvider.getInstance().getContext())
                        .logWebViewRequest(
                            request?.url.toString(),
                            view.url
                        )
                }
                
                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // shouldInterceptRequest is called off the UI thread, so the logging is posted
                    // to the view, where view.url can be read. Nothing is intercepted, because the
                    // default response is returned.
                    view?.post { logRequest(request, view) }
                    return super.shouldInterceptRequest(view, request)
                }
            }
            
        }
    }

    /**
     * The three scale callbacks only write debug log lines and do not change the view.
     */
    override fun onScale(detector: ScaleGestureDetector?) {
        Utils.log("---> onScale")
    }

    override fun onScaleBegin(detector: ScaleGestureDetector?) {
        Utils.log("---> onScaleBegin")
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
        Utils.log("---> onScaleEnd")
    }
}
