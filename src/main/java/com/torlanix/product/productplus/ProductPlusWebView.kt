/*
 * Feeds every touch to a pinch detector before the web view's own handling. The start, progress
 * and end of a pinch go to an optional listener. Start and end also go to an optional MyHandler,
 * which shows a scale hint while pinching and hides it a second later. Both receivers are set
 * after construction; while either is absent, its calls are skipped.
 */
package com.torlanix.product.productplus

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.webkit.WebView

/** A web view that reports pinch gestures to its listener and to the page's scale handler. */
class ProductPlusWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    interface OnGestureListener {
        fun onScale(detector: ScaleGestureDetector?)
        fun onScaleBegin(detector: ScaleGestureDetector?)
        fun onScaleEnd(detector: ScaleGestureDetector?)
    }

    private var listener: OnGestureListener? = null
    private var scaleHandler: TorlanixWebActivity.MyHandler? = null
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener?.onScale(detector)
            // Returning false leaves the event unconsumed, so the detector keeps measuring the
            // scale factor from the last consumed event.
            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            listener?.onScaleBegin(detector)
            scaleHandler?.onScaling(true)
            // Returning true lets the detector go on reporting this gesture.
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            listener?.onScaleEnd(detector)
            scaleHandler?.onScaling(false)
        }
    })

    fun setMyHandler(handler: TorlanixWebActivity.MyHandler) {
        scaleHandler = handler
    }

    fun setOnGestureListener(listener: OnGestureListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // The detector's result is ignored; super still scrolls and zooms the page.
        return super.onTouchEvent(event)
    }
}
